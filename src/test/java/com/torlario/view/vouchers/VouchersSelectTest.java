/*
 * Tests voucher choice for a bid. The activity sends the bid's amount to the tender voucher list
 * and shows the usable vouchers. Tapping one returns it as a serializable extra with RESULT_OK and
 * finishes the activity. When none is usable, it returns result code 1 with a message and a
 * minimum-amount hint, without any tap. A failed request shows the network text in its container.
 */
package com.torlario.view.vouchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import com.torlario.view.R;
import com.torlario.view.usercenter.SignedTestCase;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** VouchersSelectActivity ("红包"), started by the intent its code reads: the bid and the amount. */
public class VouchersSelectTest extends SignedTestCase {

    /**
     * Every test uses bid 101; only the amount varies, and the backend filters vouchers by that
     * amount.
     */
    private VouchersSelectActivity open(String money) {
        return start(VouchersSelectActivity.class, new Intent()
                .putExtra("borrowId", "101")
                .putExtra("com.kdkj.koudailicai.view.invest.money", money));
    }

    @Test
    public void tappingAUsableVoucherReturnsIt() throws Exception {
        logIn("zhangsan", "abc12345");
        VouchersSelectActivity a = open("1000");
        ListView list = a.getListView().getRefreshableView();
        waitUntil(() -> list.getCount() == 1 + 7);   // the header; the type-2 voucher needs 5000, the others ask more than 1000
        assertEquals("1000", backend.last("/app2/redpacket/tender/redpacketList.do").params.get("money"));
        // Position 0 is the header, so position 2 is the second voucher. getChildAt(2) works only
        // because all eight rows are laid out.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));   // the second voucher, after the header
        ShadowActivity shown = shadowOf(a);
        assertEquals(Activity.RESULT_OK, shown.getResultCode());
        // The returned extra is the tapped row's own object, checked by its id.
        assertEquals(5002, ((UnuserdInfo) shown.getResultIntent().getSerializableExtra("voucher")).getId());
        assertTrue(a.isFinishing());
    }

    @Test
    public void noUsableVoucherReturnsTheMessage() throws Exception {
        logIn("zhangsan", "abc12345");
        VouchersSelectActivity a = open("10");
        ShadowActivity shown = shadowOf(a);
        // Code 1 is neither RESULT_OK (-1) nor RESULT_CANCELED (0). With an amount of 10 below
        // every voucher's minimum, the activity sets it on its own.
        waitUntil(() -> shown.getResultCode() == 1);
        assertEquals("暂无可用红包", shown.getResultIntent().getStringExtra("message"));
        assertEquals("投资满50.00元可使用红包", shown.getResultIntent().getStringExtra("deduction_info"));
    }

    @Test
    public void networkErrorShowsThePanel() throws Exception {
        logIn("zhangsan", "abc12345");
        backend.stop();
        VouchersSelectActivity a = open("1000");
        // The error appears inside other_container rather than as a dialog, so the test searches
        // that view's texts.
        waitUntil(() -> texts(a.findViewById(R.id.other_container)).contains("网络未连接"));
    }
}
