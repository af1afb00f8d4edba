/*
 * Checks the product tab's four sub-lists: which product type each one asks for, paging,
 * pull-to-refresh, the sort menu, row taps, and the empty, maintenance and offline cases. The four
 * arrays are parallel, so index i ties one label to its adapter, its requested type and the detail
 * screen of its rows. shown() waits until sub-list i holds its header plus n rows, and ids() and
 * backendIds() turn the shown list and the backend's products into id lists that can be compared.
 * Each test opens the tab fresh through openProductTab(), which also stores the fragment root the
 * helpers read.
 */
package com.torlario.view.fragment;

import com.torlario.view.TabTestCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import com.torlario.adapter.ProductListAdapter;
import com.torlario.adapter.ProductListAdapters;
import com.torlario.adapter.ProductListGeiAdapter;
import com.torlario.adapter.ProductListJieAdapter;
import com.torlario.domain.ProductListInfo;
import com.torlario.view.R;
import com.torlario.view.product.ProductDetailCheActivity;
import com.torlario.view.product.ProductDetailGeiActivity;
import com.torlario.view.product.ProductDetailJieActivity;
import com.torlario.view.product.ProductDetailPeiActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProductListTabTest extends TabTestCase {
    /**
     * The one endpoint every sub-list asks; the tests read its last request's parameters.
     */
    private static final String LIST = "/app/invest/appBorrowList.html";
    /** Sub-tab labels, their adapters, the type each asks for, the detail screen of its rows. */
    private static final int[] LABELS = {R.id.peizibao, R.id.chebaobao, R.id.geilibiao, R.id.jiekuanbiao};
    private static final Class<?>[] ADAPTERS = {ProductListAdapter.class, ProductListAdapters.class,
            ProductListGeiAdapter.class, ProductListJieAdapter.class};
    /**
     * For example, index 3 is the loan label, which asks for type 0 and opens
     * ProductDetailJieActivity.
     */
    private static final int[] TYPES = {2, 3, 1, 0};
    private static final Class<?>[] DETAILS = {ProductDetailPeiActivity.class, ProductDetailCheActivity.class,
            ProductDetailGeiActivity.class, ProductDetailJieActivity.class};

    /**
     * Set by openProductTab() and read by shown() and the tests.
     */
    private View product;

    private View openProductTab() {
        startMain();
        tab(main, 1);
        return product = main.findViewById(R.id.fragment_investproduct_list);
    }

    /** The sub-list i once it shows n rows (after its header). */
    private ListView shown(int i, int n) throws InterruptedException {
        // The list is found by its adapter class, because each sub-list has its own adapter; a
        // count of 1 + n counts the header row.
        waitUntil(() -> list(product, ADAPTERS[i]) != null && list(product, ADAPTERS[i]).getCount() == 1 + n);
        return list(product, ADAPTERS[i]);
    }

    /**
     * Keeps the backend's own order, which is the order the first page is expected to show.
     */
    private List<Long> backendIds(int type) {
        List<Long> ids = new ArrayList<>();
        for (Map<String, Object> p : backend.platform.products) {
            if (((Number) p.get("type")).intValue() == type) ids.add(((Number) p.get("id")).longValue());
        }
        return ids;
    }

    private static List<Long> ids(ListView l) {
        List<Long> ids = new ArrayList<>();
        // Starts at 1 to skip the header row.
        for (int i = 1; i < l.getCount(); i++) ids.add((long) ((ProductListInfo) l.getItemAtPosition(i)).getId());
        return ids;
    }

    @Test
    public void eachSubListShowsTheBackendsProductsOfItsKind() throws Exception {
        openProductTab();
        for (int i = 0; i < 4; i++) {
            product.findViewById(LABELS[i]).performClick();
            List<Long> expected = backendIds(TYPES[i]);
            // A page holds at most 15 rows, so a type with more products shows 15 at first.
            ListView l = shown(i, Math.min(15, expected.size()));
            // The first shown rows must be the backend's first products of that type, in the same
            // order.
            assertEquals(expected.subList(0, l.getCount() - 1), ids(l));
            assertEquals(String.valueOf(TYPES[i]), backend.last(LIST).params.get("type"));
        }
        assertTrue(texts(product).contains("借款标J001(lisi)\n12.00%\n30000元\n6个月"));
    }

    @Test
    public void reachingTheEndLoadsTheNextPageUntilAShortOne() throws Exception {
        openProductTab();
        ListView pei = shown(0, 15);
        // Reaching the end asks for page 2; the backend holds 17 products of type 2, so page 2
        // brings two more.
        nextPage(pei, LIST);
        waitUntil(() -> pei.getCount() == 1 + 17);
        assertEquals("2", backend.last(LIST).params.get("page"));
        assertEquals(backendIds(2), ids(pei));
        // Drags the list's parent at most five times, stopping once the 17th row is visible.
        for (int k = 0; k < 5 && pei.getLastVisiblePosition() < 1 + 16; k++) drag((View) pei.getParent(), 250, 10);
        waitForAnswers();
        assertEquals(1 + 16, pei.getLastVisiblePosition());   // the 17th row, after the header
        // Page 2 returned fewer than 15 rows, so reaching the end again must not ask for page 3,
        // and the request count stays at two.
        assertEquals(2, asked(LIST));   // page 2 was short: no page 3
    }

    @Test
    public void pullingDownReloadsPageOne() throws Exception {
        openProductTab();
        ListView pei = shown(0, 15);
        // Renaming the first product on the backend shows that the pull really refetched page 1
        // rather than reusing rows already shown.
        backend.platform.products.get(0).put("name", "短期宝A001新");
        drag((View) pei.getParent(), 10, 330);   // finger moves down at the top of the list
        waitUntil(() -> "短期宝A001新".equals(((ProductListInfo) pei.getItemAtPosition(1)).getName()));
        assertEquals("1", backend.last(LIST).params.get("page"));
        // The refresh replaces the list instead of adding to it, so it still holds 15 rows.
        assertEquals(1 + 15, pei.getCount());
    }

    @Test
    public void theSortMenuAsksForTheOrderAndShowsTheBackendsOrder() throws Exception {
        openProductTab();
        product.findViewById(R.id.jiekuanbiao).performClick();
        shown(3, 4);
        product.findViewById(R.id.pull_window).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The high-to-low interest item sends order=2 with order_type=1.
        menu.getContentView().findViewById(R.id.pull_lilv2).performClick();   // 利率从高到低
        waitUntil(() -> backend.last(LIST).params.containsKey("order"));
        assertEquals("2", backend.last(LIST).params.get("order"));
        assertEquals("1", backend.last(LIST).params.get("order_type"));
        // The rows must follow the backend's order for that sort, not a sort done in the app.
        waitUntil(() -> ids(list(product, ProductListJieAdapter.class)).equals(Arrays.asList(402L, 404L, 401L, 403L)));
        assertFalse(menu.isShowing());
    }

    @Test
    public void aRowOpensTheDetailScreenOfItsKindWithItsBorrowId() throws Exception {
        openProductTab();
        for (int i = 0; i < 4; i++) {
            product.findViewById(LABELS[i]).performClick();
            ListView l = shown(i, Math.min(15, backendIds(TYPES[i]).size()));
            // Child 0 is the header, so child 2 is the second product; this assumes the list is
            // scrolled to the top.
            l.getChildAt(2).findViewById(R.id.rl).performClick();   // the second row, after the header
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(DETAILS[i].getName(), started.getComponent().getClassName());
            // The detail screen gets the row's id as borrowId.
            assertEquals(String.valueOf(backendIds(TYPES[i]).get(1)), started.getStringExtra("borrowId"));
        }
    }

    @Test
    public void aKindTheBackendHasNoneOfShowsComingSoon() throws Exception {
        // Leaves the backend with no type 1 products, so that sub-list's request comes back empty.
        backend.platform.products.removeIf(p -> ((Number) p.get("type")).intValue() == 1);
        openProductTab();
        product.findViewById(R.id.geilibiao).performClick();
        waitUntil(() -> texts(product).contains("敬请期待"));
        assertEquals("1", backend.last(LIST).params.get("type"));
        // An empty answer shows the placeholder text and no list with the sub-list's adapter.
        assertNull(list(product, ProductListGeiAdapter.class));
    }

    @Test
    public void aStatusOtherThanOneShowsItsDetail() throws Exception {
        backend.platform.maintenance = "系统维护中，请稍后再试";
        openProductTab();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shown.isShowing());
        // The dialog shows the backend's message word for word.
        assertEquals("系统维护中，请稍后再试", shadowOf(shown).getMessage().toString());
    }

    @Test
    public void aNetworkErrorShowsTheRetryView() throws Exception {
        backend.stop();
        openProductTab();
        View retry = product.findViewById(R.id.networkload);
        waitUntil(retry::isShown);
        assertTrue(texts(product).contains("网络未连接\n点击重新加载"));

        // Tapping the retry view after the backend is back reloads the first sub-list and hides
        // the retry view.
        restartBackend();
        retry.performClick();
        shown(0, 15);
        assertFalse(retry.isShown());
    }
}
