/*
 * Starts the article screens straight from intents and checks what they show from the test
 * backend's data: the listing notice, the announcement list and a single article. The data arrives
 * asynchronously, so each test waits on the decor view's text before checking the request
 * parameters the backend logged. Failure paths are covered by switching the backend into
 * maintenance, asking for an unknown id and stopping the backend.
 */
package com.torlario.view.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.torlario.view.TabTestCase;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The article screens nothing in the app starts, run from the intents their code reads. */
public class ArticlesTest extends TabTestCase {

    private static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    @Test
    public void sendNoticeListsUpcomingListings() throws Exception {
        Activity a = start(SendNoticeActivity.class, new Intent());
        waitUntil(() -> shown(a).contains("车宝宝C004即将发布"));
        assertTrue(shown(a).contains("发标预告") && shown(a).contains("给力标G003即将发布"));
        // The first request asks for page 1 of the listing-notice articles.
        assertEquals("1", backend.last("/app/more/appArticlesListPubBorrow.html").params.get("page"));
    }

    @Test
    public void sendNoticeInMaintenanceShowsDetail() throws Exception {
        // With a maintenance message set, the screen shows that message in a dialog instead of a
        // list.
        backend.platform.maintenance = "系统维护中";
        start(SendNoticeActivity.class, new Intent());
        waitUntil(() -> dialog("系统维护中") != null);
    }

    @Test
    public void announcementListsNotices() throws Exception {
        startMain();   // the app's start stores the screen size the list's rows read
        Activity a = start(AnnouncementActivity.class, new Intent());
        waitUntil(() -> shown(a).contains("春节假期提现安排"));
        assertTrue(shown(a).contains("公告") && shown(a).contains("12月20日凌晨2点至4点系统升级，期间暂停服务。"));
        // The mark parameter selects announcements from the shared article-list endpoint.
        assertEquals("notice", backend.last("/app/more/appArticlesList.html").params.get("mark"));
    }

    /**
     * The screen reads both extras: id picks the article and content supplies the body.
     */
    private static Intent article(int id, String content) {
        return new Intent(RuntimeEnvironment.getApplication(), ActivityItemActivity.class)
                .putExtra("id", id).putExtra("content", content);
    }

    @Test
    public void articleShowsNameDateAndBody() throws Exception {
        Activity a = start(ActivityItemActivity.class, article(11, "<p>短期宝A018将于12月16日10点发布</p>"));
        waitUntil(() -> shown(a).contains("短期宝A018将于12月16日10点发布"));   // the body is built off the main thread
        // The date text ends in a newline inside the collected text.
        assertTrue(shown(a).contains("短期宝A018即将发布") && shown(a).contains("2026-12-12\n"));
    }

    @Test
    public void unknownArticleToastsDetail() throws Exception {
        // Id 99 is unknown to the backend, so the screen toasts the backend's message instead of
        // showing an article.
        start(ActivityItemActivity.class, article(99, ""));
        waitUntil(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void articleNetworkErrorToasts() throws Exception {
        // With the backend stopped the request fails as if offline, and the screen toasts its
        // network-error text.
        backend.stop();
        start(ActivityItemActivity.class, article(11, ""));
        waitUntil(() -> "网络未连接，请检查网络设置后再试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
