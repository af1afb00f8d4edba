/*
 * Tests the three voucher tabs (unused, used, expired), which all query one list endpoint and
 * differ only in the status sent (0, 1, 2). Each tab loads the first time it is selected. The
 * unused tab pages through pageNo, and a pull-down reloads it from page 1. The other tests cover
 * the empty panel that reloads on tap, the network-error panel with its retry button, and the
 * login dialog shown without a session.
 */
package com.torlario.view.vouchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshListView;
import com.torlario.view.R;
import com.torlario.view.TabTestCase;
import org.junit.Test;

/** VouchersListActivity ("我的红包"), started by the intent the web views build (no extras). */
public class VouchersListTest extends TabTestCase {
    /**
     * One endpoint for all tabs, so backend.last(LIST) always reads the latest request from
     * whichever tab made it.
     */
    private static final String LIST = "/app2/redpacket/my/redpacketList.do";

    private VouchersListActivity open() {
        return start(VouchersListActivity.class, new Intent());
    }

    /** The list of a tab's page once it shows n rows (after its header). */
    private static ListView shown(PullToRefreshListView page, int n) throws InterruptedException {
        // getCount includes the header row, so n rows means a count of n + 1. For example, the
        // first unused page of 8 waits for 9.
        ListView l = page.getRefreshableView();
        waitUntil(() -> l.getCount() == 1 + n);
        return l;
    }

    @Test
    public void threeTabsLoadWhenSelectedAndTheUnusedTabPagesAndRefreshes() throws Exception {
        logIn("zhangsan", "abc12345");
        VouchersListActivity a = open();
        ListView unused = shown(a.unusedListView, 8);
        assertEquals("0", backend.last(LIST).params.get("status"));
        assertTrue(texts(unused).contains("¥10.00\n现金红包\n满100.00元可用\n2026-12-01至2027-01-31"));
        // The second page adds 2 rows to the 8 shown, giving 10 rows and a count of 11, and is
        // asked for with pageNo 2.
        nextPage(unused, LIST);
        waitUntil(() -> unused.getCount() == 1 + 10);
        assertEquals("2", backend.last(LIST).params.get("pageNo"));

        // Selecting the second tab triggers its first load, and that request carries status 1.
        click(a.findViewById(R.id.trading));
        ListView used = shown(a.usedListView, 1);
        assertEquals("1", backend.last(LIST).params.get("status"));
        click(a.findViewById(R.id.record));
        shown(a.expiredListView, 1);
        assertEquals("2", backend.last(LIST).params.get("status"));
        // Checked after the third tab loads, to show that the used list keeps its rows when
        // another tab is selected.
        assertTrue(texts(used).contains("2026-11-02 10:20 短期宝A001"));

        // Back on the unused tab, which already holds 10 rows from two pages.
        click(a.findViewById(R.id.holding));
        // The request counter before the pull tells whether a drag actually started a refresh.
        // Each drag moves from y 10 to 330 on the list's parent, repeated up to ten times until a
        // new request is counted.
        long before = asked(LIST);
        for (int k = 0; k < 10 && asked(LIST) == before; k++) drag((View) unused.getParent(), 10, 330);   // finger moves down
        // After the refresh the list is back to the first page only: 8 rows and pageNo 1.
        waitUntil(() -> unused.getCount() == 1 + 8);
        assertEquals("1", backend.last(LIST).params.get("pageNo"));
    }

    @Test
    public void aUserWithoutVouchersSeesTheNoDataPanelWhichReloads() throws Exception {
        logIn("lisi", "lisi2024");
        VouchersListActivity a = open();
        // The no-data panel sits in the page view around the list, not in the list itself.
        View noData = ((View) a.unusedListView.getParent()).findViewById(R.id.noDataLayout);
        waitUntil(() -> noData.isShown());
        long before = asked(LIST);
        click(noData);
        waitUntil(() -> asked(LIST) > before);
    }

    @Test
    public void networkErrorShowsThePanelAndRetryReloads() throws Exception {
        logIn("zhangsan", "abc12345");
        // The backend is stopped before the screen opens, so its first load fails.
        backend.stop();
        VouchersListActivity a = open();
        View page = (View) a.unusedListView.getParent();
        TextView message = (TextView) page.findViewById(R.id.networktext);
        waitUntil(() -> message.isShown());
        assertEquals("网络未连接", message.getText().toString());
        // The backend is restarted before retry is tapped, so the reload succeeds and fills the
        // first page of 8.
        restartBackend();
        click(page.findViewById(R.id.networkload));
        shown(a.unusedListView, 8);
    }

    @Test
    public void withoutASessionTheLoginDialogShows() throws Exception {
        // No logIn, so the list request meets no session and the login dialog shows.
        open();
        waitUntil(() -> dialog("您的登录已失效") != null);
        assertNotNull(dialog("您的登录已失效"));
    }
}
