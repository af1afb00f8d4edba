/*
 * Helpers that reach product screens the way a user does. open walks MainActivity's product tab to
 * a type's sub-tab and taps the row with the given id, and tap follows any view to the screen it
 * starts. bid fills the amount and trading password, and product finds the backend's product map.
 * The beforeTap runnable lets a test change the backend after the list has loaded but before the
 * detail fetches.
 */
package com.torlario.view.product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.torlario.adapter.ProductListAdapter;
import com.torlario.adapter.ProductListAdapters;
import com.torlario.adapter.ProductListGeiAdapter;
import com.torlario.adapter.ProductListJieAdapter;
import com.torlario.domain.ProductListInfo;
import com.torlario.view.R;
import com.torlario.view.TabTestCase;
import java.util.Map;
import org.robolectric.shadows.ShadowDialog;

/** The product tab's rows and the screens they open, as a user reaches them. */
public abstract class ProductTestCase extends TabTestCase {
    /** Sub-tab label and list adapter of each product type 0..3. */
    private static final int[] LABELS = {R.id.jiekuanbiao, R.id.geilibiao, R.id.peizibao, R.id.chebaobao};
    /**
     * Indexed by the same type number as LABELS; list finds the ListView by this adapter class.
     */
    private static final Class<?>[] ADAPTERS = {ProductListJieAdapter.class, ProductListGeiAdapter.class,
            ProductListAdapter.class, ProductListAdapters.class};

    /** MainActivity's product tab → the sub-tab of the type → the product's row; the screen it opens. */
    protected Activity open(int type, long id, Runnable beforeTap) throws Exception {
        // The main screen is started once and reused by later opens in the same test.
        if (main == null) startMain();
        tab(main, 1);
        View tab = main.findViewById(R.id.fragment_investproduct_list);
        click(tab.findViewById(LABELS[type]));
        waitUntil(() -> list(tab, ADAPTERS[type]) != null && list(tab, ADAPTERS[type]).getCount() > 1);   // rows past the header
        // Answers still coming for the list are let through before beforeTap can change the
        // backend.
        waitForAnswers();
        ListView l = list(tab, ADAPTERS[type]);
        beforeTap.run();
        // Row 0 is the header, and getChildAt(i) stands for position i only while the list is at
        // its top. If no row has the id, nothing is tapped.
        for (int i = 1; i < l.getCount(); i++) {
            if (((ProductListInfo) l.getItemAtPosition(i)).getId() == id) click(l.getChildAt(i).findViewById(R.id.rl));
        }
        return follow(shadowOf(main).getNextStartedActivity());
    }

    /** The product's detail screen once it shows the product. */
    protected Activity open(int type, long id) throws Exception {
        Activity detail = open(type, id, () -> { });
        waitUntil(() -> text(detail, R.id.titleView).length() > 0);
        return detail;
    }

    /** The screen the view's tap starts. */
    protected static Activity tap(Activity from, int id) throws Exception {
        click(from.findViewById(id));
        // peek leaves the intent in place, so the get below can take it.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(shadowOf(from).getNextStartedActivity());
    }

    /** Amount, "确定", the trading password and its "确定". */
    protected static void bid(Activity bid, String money, String payPassword) {
        ((TextView) bid.findViewById(R.id.withdrawal_money)).setText(money);
        click(bid.findViewById(R.id.submit));
        // The latest dialog must be the trading-password dialog that submit just opened, and its
        // field and button are looked up inside it.
        Dialog pay = ShadowDialog.getLatestDialog();
        ((TextView) pay.findViewById(R.id.trader_pwd)).setText(payPassword);
        click(pay.findViewById(R.id.comfime_btn));
    }

    protected Map<String, Object> product(long id) {
        // Returns the map held in the platform's list itself, so changes to it change the product;
        // an unknown id gives null.
        for (Map<String, Object> p : backend.platform.products) if (((Number) p.get("id")).longValue() == id) return p;
        return null;
    }
}
