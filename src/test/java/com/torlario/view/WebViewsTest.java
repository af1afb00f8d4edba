/*
 * Drives the app's web-page activities under Robolectric and checks three things: the URL each
 * page loads, the cookies set for it, and what happens when the page's WebViewClient is handed a
 * link. The helpers at the top reach the WebView inside the pull-to-refresh wrapper, feed a link
 * to its client and drain the main looper, so any start, popup or reload the client posts is
 * recorded before the test reads it. Tests chain screens by passing an intent captured from one
 * shadow activity to follow or start. A result is carried back by hand through receiveResult.
 * Session state lives in the shared application object and the test backend, which the tests read
 * or seed directly.
 */
package com.torlario.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.torlario.lib.ui.pulltorefresh.PullToRefreshWebView;
import com.torlario.view.selfaccount.login.LoginActivity;
import com.torlario.view.vouchers.VouchersListActivity;
import cn.jpush.android.api.JPushInterface;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The in-app web pages: what they load, with which cookies, and what their pages' links do. */
public class WebViewsTest extends TabTestCase {

    /**
     * Each page activity here keeps its WebView inside a PullToRefreshWebView with this id.
     * getRefreshableView returns the inner WebView that the shadows act on.
     */
    static WebView web(Activity page) {
        return ((PullToRefreshWebView) page.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
    }

    /** The user taps a link in the page: the page's WebViewClient decides where it goes. */
    static void tapLink(Activity page, String url) {
        WebView web = web(page);
        // Calls the client's shouldOverrideUrlLoading directly instead of loading the URL, so the
        // test sees only what the page's own client does with the link. The return value is
        // ignored.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        // Runs whatever the client posted to the main thread, so activity starts, popups and
        // reloads are recorded before the caller asserts on them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String loaded(Activity page) {
        // The shadow WebView renders nothing. It records the last URL passed to loadUrl, and that
        // is what these tests compare.
        return shadowOf(web(page)).getLastLoadedUrl();
    }

    @Test
    public void loginLinkLogsInAndReloadsWithSession() throws Exception {
        MainActivity main = main(new Intent());
        tab(main, 3);
        click(main.findViewById(R.id.help));
        Activity page = follow(shadowOf(main).getNextStartedActivity());
        String url = loaded(page);
        // The help URL ends in '?=' before any session is attached, which is why the later asserts
        // append '&JSESSIONID=' straight onto it.
        assertTrue(url, url.startsWith("http://invest.lender.example/pagers/app/h5/help.html?="));
        // The client treats this link as a request to log in and starts the login screen for a
        // result.
        tapLink(page, "http://m.unlogin.com/");
        Intent toLogin = shadowOf(page).getNextStartedActivityForResult().intent;
        LoginActivity login = (LoginActivity) follow(toLogin);
        ((TextView) login.findViewById(R.id.et_username)).setText("zhangsan");
        ((TextView) login.findViewById(R.id.et_userpassword)).setText("abc12345");
        click(login.findViewById(R.id.tv_login));
        // The login screen finishes only after its request completes, so the result code and
        // intent read next are final.
        waitUntil(login::isFinishing);
        // Robolectric does not route results between activities, so the login result is handed to
        // the page here. The page then reloads its first URL with the new session id appended.
        shadowOf(page).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        String session = TorlaRioApplication.wzdApp.getSessionId();
        assertEquals(url + "&JSESSIONID=" + session, loaded(page));
        assertTrue(CookieManager.getInstance().getCookie(loaded(page)).contains("JSESSIONID=" + session));
        // The id must also be one the test backend registered for this login.
        assertTrue(backend.platform.sessions.containsKey(session));
        ((PullToRefreshWebView) page.findViewById(R.id.pull_refresh_webview)).setRefreshing(true);   // the user pulls to refresh
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Pull-to-refresh must reload the same session-bearing URL, not the bare help URL.
        assertEquals(url + "&JSESSIONID=" + session, loaded(page));
    }

    @Test
    public void shareLinkOpensShareBoardWithPageContent() throws Exception {
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://invest.lender.example/pagers/app/h5/newer.html").putExtra("title", "示例平台");
        Activity page = start(WebViewActivity.class, banner);
        // The title and content arrive percent-encoded in the link's query. The asserts below
        // expect them decoded.
        tapLink(page, "http://m.share.com?title=%E6%96%B0%E6%89%8B%E4%B8%93%E4%BA%AB&content=%E6%B3%A8%E5%86%8C%E9%80%81%E7%BA%A2%E5%8C%85"
                + "&shareUrl=newer.html&uId=1001&uName=zhangsan");
        // The share board is a PopupWindow, so it is read from the application shadow rather than
        // from the activity.
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(board.getContentView().findViewById(R.id.qq));
        UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
        assertEquals("qq", share.lastPlatform);
        assertEquals("新手专享", share.shareTitle);
        assertEquals("注册送红包", share.shareContent);
        // The target URL is rebuilt on the share host from the shareUrl path plus the uId and
        // uName parameters. Title and content do not appear in it.
        assertEquals("http://m2.sharehost.example/activity/newer.html?uId=1001&uName=zhangsan", share.targetUrl);
    }

    @Test
    public void forthShowsThePageItsSignNames() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivityForth.class)
                .putExtra("sign", "investRecord").putExtra("borrowId", "301");
        Activity page = start(WebViewActivityForth.class, intent);
        // The sign extra picks both the page path and its title. borrowId passes through as a
        // query parameter, and sourceFrom=app is appended. For example, sign investRecord with
        // borrowId 301 gives the investRecord page with borrowId=301&sourceFrom=app.
        assertEquals("http://m2.lending.example/invest/investRecord.html?borrowId=301&sourceFrom=app", loaded(page));
        assertTrue(texts(page.getWindow().getDecorView()).contains("投资记录"));
    }

    /**
     * Builds a page from the url and title extras, the two extras these page activities read.
     */
    private static Activity page(Class<? extends Activity> cls, String url) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("url", url).putExtra("title", "活动"));
    }

    private static String opened(Activity page, String link) {
        tapLink(page, link);
        // getNextStartedActivity consumes the recorded intent, so two calls on one page check two
        // separate starts. If the link started nothing, this throws a NullPointerException.
        return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void twoOpensProductListAndVouchers() throws Exception {
        Activity page = page(WebViewActivityTwo.class, "http://m2.lending.example/activity/newyear.html");
        // Unlike the help and push pages, this page loads its URL unchanged, with no '?=' added.
        assertEquals("http://m2.lending.example/activity/newyear.html", loaded(page));
        tapLink(page, "http://m2.lending.example/invest/financelist.html");
        MainActivity main = (MainActivity) follow(shadowOf(page).getNextStartedActivity());
        // The finance-list link must land on the main screen with tab 1 shown.
        assertShown(main, 1);
        assertEquals(VouchersListActivity.class.getName(), opened(page, "http://m2.lending.example/user/myRedList.html"));
    }

    @Test
    public void threeSetsTheSessionCookiesAndOpensItsSchemes() throws Exception {
        // Seeds a backend session for the first user and mirrors it in the app's session values,
        // so the page sees a logged-in user without going through the login screen.
        backend.platform.sessions.put("s-1001", backend.platform.users.get(0));
        for (String[] kv : new String[][] {{"isLogin", "1"}, {"sessionid", "s-1001"}, {"uid", "1001"}, {"username", "zhangsan"}}) {
            TorlaRioApplication.wzdApp.setSessionVal(kv[0], kv[1]);
        }
        Activity page = page(WebViewActivityThree.class, "http://m2.lending.example/activity/newyear.html?from=app");
        String cookies = CookieManager.getInstance().getCookie(loaded(page));
        // The page copies the session values into cookies for the loaded URL. The cookie string
        // must carry the JSESSIONID, USERNAME and VERSION entries.
        assertTrue(cookies, cookies.contains("JSESSIONID=s-1001") && cookies.contains("USERNAME=zhangsan") && cookies.contains("VERSION=2.0.0"));
        // Links with the wap2app scheme are mapped to native screens by their path.
        assertEquals(MainActivity.class.getName(), opened(page, "wap2app://app.launch/financelist"));
        assertEquals(VouchersListActivity.class.getName(), opened(page, "wap2app://app.launch/myRedList"));
    }

    /** The push SDK's broadcast for a notification the user opened. */
    private static Intent pushOpened(String extras) {
        // The category carries the app's package name, so an intent filter declared with that
        // category matches the broadcast.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.torlario.view")
                .putExtra(JPushInterface.EXTRA_EXTRA, extras);
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The receiver starts its activity from the application context, so the start is read from
        // the application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void openedPushShowsItsPage() throws Exception {
        Intent started = pushOpened("{\"url\":\"http://m2.lending.example/activity/newyear.html\",\"title\":\"新年活动\"}");
        Activity page = follow(started);
        assertEquals(PushWebViewActivity.class, page.getClass());
        // Like the help page, the push page appends '?=' to the URL it was given.
        assertTrue(loaded(page).startsWith("http://m2.lending.example/activity/newyear.html?="));
        assertTrue(texts(page.getWindow().getDecorView()).contains("新年活动"));
        assertEquals(VouchersListActivity.class.getName(), opened(page, "wap2app://app.launch/myRedList"));
        tapLink(page, "http://m2.lending.example/activity/rule.html");
        // The shadow WebView keeps no history of its own. These two entries let Back step back
        // inside the page instead of closing it.
        shadowOf(web(page)).pushEntryToHistory(started.getStringExtra("url"));   // the pages the WebView went through
        shadowOf(web(page)).pushEntryToHistory(loaded(page));
        page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        // After Back has moved within the page history, the title view offers a close button that
        // finishes the screen.
        TextView close = ((com.torlario.lib.ui.TitleView) page.findViewById(R.id.alreadytitle)).closeButton;
        assertEquals("关闭", close.getText().toString());
        click(close);
        assertTrue(page.isFinishing());
    }

    @Test
    public void openedPushWithoutPageOpensMain() throws Exception {
        // The empty extras carry no url, so the main screen opens instead of a page.
        Intent started = pushOpened("{}");
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The start comes from outside any activity, which is why the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
