/*
 * Covers the more tab at index 3: the rows that open web pages, the notices list and the dialler,
 * the share board, the rate-the-app board built from the market apps the package manager reports,
 * and the manual update check and download. Markets and a browser are registered with
 * Robolectric's package manager through addResolveInfoForIntent before MainActivity starts, so the
 * tab finds them when it queries. checkUpdate taps the check row, waits until every request is
 * answered and returns the offer dialog or null, so callers can assert on either outcome.
 */
package com.torlario.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.widget.PopupWindow;
import com.torlario.view.more.SystemnoticeActivity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import java.io.File;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Tab 3, "更多" (MoreFragment) and what its rows open. */
public class MoreTabTest extends TabTestCase {

    private MainActivity moreTab() {
        MainActivity main = main(new Intent());
        tab(main, 3);
        return main;
    }

    /**
     * click idles the looper, so the start request is already recorded when it is read; each call
     * takes one started intent off the queue.
     */
    private static Intent opened(MainActivity main, int row) {
        click(main.findViewById(row));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        MainActivity main = moreTab();
        int[] rows = {R.id.activity, R.id.help, R.id.rl_about};
        String[] pages = {"activeCenter.html", "help.html", "aboutWzd.html"};
        String[] titles = {"活动中心", "帮助中心", "关于示例平台"};
        // The three arrays line up by index: the row, the page name at the end of the url extra,
        // and the title shown in WebViewActivity.
        for (int i = 0; i < rows.length; i++) {
            Intent page = opened(main, rows[i]);
            assertEquals("http://invest.lender.example/pagers/app/h5/" + pages[i], page.getStringExtra("url"));
            Activity web = follow(page);
            assertEquals(WebViewActivity.class, web.getClass());
            assertTrue(texts(web.getWindow().getDecorView()).contains(titles[i]));
        }
        // The notices screen loads its list from the backend, so the test waits for a seeded
        // notice title to appear.
        Activity notices = follow(opened(main, R.id.system));
        assertEquals(SystemnoticeActivity.class, notices.getClass());
        waitUntil(() -> texts(notices.getWindow().getDecorView()).contains("车宝宝产品上线"));
        Intent call = opened(main, R.id.call_phone);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:400-000-0000"), call.getData());
    }

    @Test
    public void shareBoardSharesTheAppPage() {
        MainActivity main = moreTab();
        click(main.findViewById(R.id.rl_share));
        // The share board is a PopupWindow, so it is found through the application's shadow rather
        // than the activity's view tree.
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board.isShowing());
        click(board.getContentView().findViewById(R.id.wechat));
        UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
        // The setup reset this service, so these fields hold only what this tap shared.
        assertEquals("weixin", share.lastPlatform);
        assertEquals("示例平台", share.shareTitle);
        assertEquals("http://invest.lender.example/pagers/app/h5/joinOut.html", share.targetUrl);
        assertFalse(board.isShowing());
    }

    /** An app market installed on the phone that can open this app's page. */
    private static void market(String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Details";
        info.nonLocalizedLabel = label;
        Intent details = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.torlario.view"));
        // Registers the resolve info for a view intent on this package's market details URI;
        // nonLocalizedLabel is the label the board is expected to list.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(details, info);
    }

    @Test
    public void encourageOffersInstalledMarkets() {
        market("com.xiaomi.market", "小米应用商店");
        market("com.qihoo.appstore", "360手机助手");
        MainActivity main = moreTab();
        click(main.findViewById(R.id.rl_encourage));
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String shown = texts(board.getContentView());
        // texts ends every TextView's text with a newline, so each label must end its TextView's
        // text and not just appear inside it.
        assertTrue(shown, shown.contains("360手机助手\n") && shown.contains("小米应用商店\n"));
        // The board's second cell is expected to start the market registered first.
        click(board.getContentView().findViewById(R.id.enc2));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("com.xiaomi.market", started.getPackage());
        assertFalse(board.isShowing());
    }

    @Test
    public void encourageWithoutMarketThanks() {
        MainActivity main = moreTab();
        click(main.findViewById(R.id.rl_encourage));
        // With neither a market nor a browser registered, the tap shows the thanks toast and the
        // test checks nothing more.
        assertEquals("谢谢鼓励，我们会再接再励！", ShadowToast.getTextOfLatestToast());
    }

    private AlertDialog checkUpdate(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.checkRefresh).performClick();
        // The checking dialog must be up right after the click, before any answer is handled; if
        // it is missing, dialog returns null and the isShowing call below throws.
        AlertDialog checking = dialog("正在检查...");
        waitForAnswers();
        // Every caller passes through this check, so the checking dialog must close for a new
        // version, the same version, maintenance and a network error alike.
        assertFalse(checking.isShowing());
        // Null when no offer is shown, which the same-version, maintenance and offline tests
        // assert.
        return dialog("发现新版本");
    }

    @Test
    public void checkUpdateOffersNewVersion() throws Exception {
        MainActivity main = moreTab();
        AlertDialog update = checkUpdate(main);
        assertEquals("GET", backend.last("/app/more/appInfo.html").method);
        assertEquals("发现新版本 2.0.1", shadowOf(update).getTitle().toString());
        // Switching away and back checks that the version row still shows the offer once the tab
        // is shown again.
        tab(main, 0);
        tab(main, 3);
        assertEquals("发现新版本", text(main, R.id.version));
    }

    @Test
    public void checkUpdateSameVersionSaysLatest() throws Exception {
        // The platform reports the installed version, so the label shows that version and the
        // check offers nothing.
        backend.platform.appInfo.addProperty("androidVersion", "2.0.0");
        MainActivity main = moreTab();
        assertEquals("当前版本v2.0.0", text(main, R.id.version));
        assertNull(checkUpdate(main));
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkUpdateInMaintenanceOffersNothing() throws Exception {
        backend.platform.maintenance = "系统维护中";
        MainActivity main = moreTab();
        assertNull(checkUpdate(main));
    }

    @Test
    public void checkUpdateNetworkErrorLetsUserRetry() throws Exception {
        MainActivity main = moreTab();
        // Stopped after the tab is up, so only the manual check meets the dead network.
        backend.stop();
        assertNull(checkUpdate(main));
        assertEquals("网络未连接，请检查网络设置后再试", ShadowToast.getTextOfLatestToast());
        // The same platform is served again and a second check gets the offer, so a failed check
        // does not block a later one.
        restartBackend();
        assertEquals("发现新版本 2.0.1", shadowOf(checkUpdate(main)).getTitle().toString());
    }

    @Test
    public void updateDownloadsThePackageAndOpensTheInstaller() throws Exception {
        MainActivity main = moreTab();
        AlertDialog update = checkUpdate(main);
        // The installer intent is expected to point at this file in the app's external downloads
        // directory.
        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        // The phone reads the downloaded archive as this app signed by its maker (the stand-in backend signs nothing).
        Signature maker = new Signature("3082");
        // The installed package and the archive at the download path get the same signature and
        // package name, so any comparison between the two finds them equal; without the archive
        // entry the package manager reports nothing for the file.
        PackageInfo installed = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
        installed.signatures = new Signature[] {maker};
        PackageInfo archive = new PackageInfo();
        archive.packageName = main.getPackageName();
        archive.signatures = new Signature[] {maker};
        shadowOf(main.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        click(update.getButton(AlertDialog.BUTTON_POSITIVE));
        // The download does not finish within one idle, so the test polls for the started
        // activity.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("GET", backend.last("/download/torlario-2.0.1.apk").method);
        // A zip archive, which an APK is, starts with the two bytes PK, so this shows the
        // downloaded body was written to the file.
        byte[] head = java.util.Arrays.copyOf(java.nio.file.Files.readAllBytes(apk.toPath()), 2);
        assertEquals("PK", new String(head, java.nio.charset.StandardCharsets.US_ASCII));
    }

    @Test
    public void updateDownloadFailureToasts() throws Exception {
        MainActivity main = moreTab();
        AlertDialog update = checkUpdate(main);
        // Stopped after the offer arrives, so the check succeeds and only the download fails.
        backend.stop();
        click(update.getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil(() -> "新版本下载失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void encourageOpensTheOnlyMarket() {
        // With exactly one market registered, the tap starts it directly and shows no board.
        market("com.xiaomi.market", "小米应用商店");
        MainActivity main = moreTab();
        click(main.findViewById(R.id.rl_encourage));
        assertEquals("com.xiaomi.market", shadowOf(main).getNextStartedActivity().getPackage());
    }

    @Test
    public void encourageWithoutMarketOpensTheSite() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.browser";
        browser.activityInfo.name = "com.android.browser.BrowserActivity";
        Intent site = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.lending-portal.example/"));
        // Only a browser for the site URL is registered, so with no market the tap falls back to
        // opening the site; the test compares the started intent's URI.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(site, browser);
        MainActivity main = moreTab();
        click(main.findViewById(R.id.rl_encourage));
        assertEquals(site.getData(), shadowOf(main).getNextStartedActivity().getData());
    }
}
