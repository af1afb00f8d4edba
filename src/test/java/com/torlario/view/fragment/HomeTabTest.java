/*
 * Checks the home tab against the test backend: its banner pager and product rows, how a row jumps
 * to the product tab's matching sub-list, and how the tab reloads each time it is shown.
 * startHome() opens the main screen and waits until the list holds as many rows as the backend
 * serves, so every test begins from a fully loaded list. The later tests change backend data or
 * status between tab switches, then check what the home tab shows and keeps.
 */
package com.torlario.view.fragment;

import com.torlario.view.TabTestCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.torlario.adapter.HomeBannerImageAdapter;
import com.torlario.adapter.ProductListAdapters;
import com.torlario.adapter.ProductListJieAdapter;
import com.torlario.util.db.WzdDB;
import com.torlario.view.R;
import com.torlario.view.homePager.HomeInfo;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTabTest extends TabTestCase {
    /**
     * The home fragment's root and its row list, set by startHome() and read by every helper and
     * test.
     */
    private View home;
    private ListView rows;

    private void startHome() throws InterruptedException {
        startMain();
        home = main.findViewById(R.id.fragment_home);
        rows = home.findViewById(R.id.list);
        // Rows arrive asynchronously; comparing with the backend's row count waits for the full
        // answer rather than a partial one.
        waitUntil(() -> rows.getCount() == backend.platform.homeRows.size());
    }

    /** Scrolls the rows up until row i is on screen, then taps it. */
    private void tapRow(int i) {
        while (rows.getLastVisiblePosition() < i) drag(rows, rows.getHeight() - 10, 10);
        // getChildAt takes an on-screen index, so the adapter position is shifted by the first
        // visible position.
        View row = rows.getChildAt(i - rows.getFirstVisiblePosition());
        rows.performItemClick(row, i, rows.getItemIdAtPosition(i));
    }

    private int banners() {
        // Counts banners from the adapter's real count, not the pager's getCount.
        return ((HomeBannerImageAdapter) ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter()).getRealCount();
    }

    @Test
    public void showsTheBackendsBannersAndRows() throws Exception {
        startHome();
        assertEquals(backend.platform.banners.size(), banners());
        for (int i = 0; i < rows.getCount(); i++) {
            assertEquals(backend.platform.homeRows.get(i).get("name").getAsString(), ((HomeInfo) rows.getItemAtPosition(i)).getName());
        }
        assertTrue(texts(home).contains("[期限短 收益稳]\n年化收益最高12%"));
    }

    @Test
    public void aRowOpensTheProductTabOnItsSubList() throws Exception {
        startHome();
        View product = main.findViewById(R.id.fragment_investproduct_list);
        ViewPager pager = product.findViewById(R.id.viewPager);
        tapRow(3);   // 借款标
        // The product sub-list counts its header as a row, so four loan rows give 1 + 4 = 5.
        waitUntil(() -> list(product, ProductListJieAdapter.class) != null && list(product, ProductListJieAdapter.class).getCount() == 1 + 4);   // the header and four rows
        assertTrue(product.isShown() && !home.isShown());
        assertEquals(3, pager.getCurrentItem());
        assertEquals(1, FragmentIndicator.mCurIndicator);
        // The loan sub-list asks the backend with type 0.
        assertEquals("0", backend.last("/app/invest/appBorrowList.html").params.get("type"));

        tab(main, 0);
        // Going back to home and tapping row 1 opens sub-list 1, with three rows after the header.
        tapRow(1);   // 车宝宝
        waitUntil(() -> list(product, ProductListAdapters.class) != null && list(product, ProductListAdapters.class).getCount() == 1 + 3);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void backOnHomeItShowsTheBackendsNewBannersWithOneDotEach() throws Exception {
        startHome();
        // Removing a banner and switching away and back makes the home tab ask again, so it should
        // show two banners.
        backend.platform.banners.remove(0);
        tab(main, 1);
        tab(main, 0);
        waitUntil(() -> banners() == 2);
        // The indicator holds one dot per banner plus the red one, so two banners give three
        // children.
        assertEquals(2 + 1, ((ViewGroup) home.findViewById(R.id.vpIndicator)).getChildCount());   // dots and the red one
    }

    @Test
    public void aStatusOtherThanOneKeepsTheShownRowsAndTheirCache() throws Exception {
        startHome();
        // A maintenance message makes the backend answer with a status other than one.
        backend.platform.maintenance = "系统维护中";
        tab(main, 1);
        long before = asked("/app/invest/index.html");
        tab(main, 0);   // the home tab asks again each time it is shown
        waitUntil(() -> asked("/app/invest/index.html") > before);
        waitForAnswers();
        // After that answer the four rows already shown stay, and so do the four cached in the
        // database.
        assertEquals(4, rows.getCount());
        assertEquals(4, WzdDB.findAllByClass(HomeInfo.class).size());
    }

    @Test
    public void aNetworkErrorShowsTheNetworkToast() throws Exception {
        // The backend is stopped before the app starts, so the very first home request fails.
        backend.stop();
        startMain();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络未连接，请检查网络设置后再试", ShadowToast.getTextOfLatestToast());
    }
}
