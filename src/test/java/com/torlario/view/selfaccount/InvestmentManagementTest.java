/*
 * Opens my investments from the account tab and checks which tab it asks for first, by the mark
 * sent to investManage. The mark is 2 while a bid is still to be collected, and 3 once that bid's
 * tender is moved to loan 105. It also lists the bidding tab with the amount and the raised share,
 * and opens a bid's product screen.
 */
package com.torlario.view.selfaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import com.torlario.adapter.InvestmentCollectionedAdapter;
import com.torlario.adapter.InvestmentDiddingAdapter;
import com.torlario.view.R;
import com.torlario.view.product.ProductDetailJieActivity;
import java.util.Map;
import org.junit.Test;

/** "My investments", opened from the account tab on the tab it asks for. */
public class InvestmentManagementTest extends AccountTestCase {
    private static final String INVEST = "/app/member/investManage.html";

    @Test
    public void opensOnTheCollectingTabThenListsBidsAndOpensTheirProduct() throws Exception {
        account();
        InvestmentManagementActivity m = (InvestmentManagementActivity) row(R.id.rl_investment_management);
        answered(INVEST, 0);
        assertEquals("2", backend.last(INVEST).params.get("mark"));   // a bid to collect: tab 1
        click(m.findViewById(R.id.bidding));
        // Tapping the bidding tab is INVEST's second ask.
        answered(INVEST, 1);
        ListView l = list(root(m), InvestmentDiddingAdapter.class);
        assertTrue(texts(l).contains("短期宝A001\n1000.00元"));
        assertTrue(texts(l).contains("25.00%"));   // 12500 of 50000 raised
        click(l.getChildAt(1).findViewById(R.id.rl));   // child 0 is the list's header
        // opened takes the started intent off the queue and checks it targets the product detail
        // screen.
        assertEquals(ProductDetailJieActivity.class.getName(), opened(m));
    }

    @Test
    public void opensOnTheCollectedTabWhenThatIsWhatIsNew() throws Exception {
        // Changed before account(), so the tab's first request already sees the moved tender.
        for (Map<String, Object> t : backend.platform.tenders) {   // the bid to collect was repaid
            if (String.valueOf(t.get("borrowId")).equals("102")) t.put("borrowId", 105L);
        }
        account();
        InvestmentManagementActivity m = (InvestmentManagementActivity) row(R.id.rl_investment_management);
        answered(INVEST, 0);
        assertEquals("3", backend.last(INVEST).params.get("mark"));
        assertEquals(1 + 2, list(root(m), InvestmentCollectionedAdapter.class).getCount());   // the header and two rows
    }
}
