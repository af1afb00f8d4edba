/*
 * Drives MainActivity to the account tab at index 2 and checks the logged-out, maintenance and
 * offline cases. accountTab waits for the member index request to reach the backend and then for
 * its answer to be handled, so the summary fields are read only after the tab has processed it.
 * loggedIn writes one session id into both the platform's session map and the app's session
 * values, so the app and the backend hold the same id before the tab fetches.
 */
package com.torlario.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import com.torlario.view.selfaccount.login.LoginActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Tab 2, "我的账户" (SelfAccountFragment). */
public class AccountTabTest extends TabTestCase {

    /** The seeded user logged in on the platform and in the app's session, as a login leaves them. */
    private void loggedIn() {
        // Keys the first seeded user under the same id that the app stores below.
        backend.platform.sessions.put("s-1001", backend.platform.users.get(0));
        TorlaRioApplication.wzdApp.setSessionVal("isLogin", "1");
        TorlaRioApplication.wzdApp.setSessionVal("sessionid", "s-1001");
    }

    private MainActivity accountTab() throws InterruptedException {
        MainActivity main = main(new Intent());
        tab(main, 2);
        // Seeing the request is not enough, because the tab may not have handled its answer yet;
        // waitForAnswers waits for that as well.
        waitUntil(() -> backend.last("/app/member/index.html") != null);
        waitForAnswers();
        return main;
    }

    @Test
    public void loggedOutPromptOpensLogin() throws Exception {
        MainActivity main = accountTab();   // the backend answers -99: the summary stays empty
        assertEquals("0.00", text(main, R.id.total_money));
        AlertDialog prompt = dialog("您还未登录，是否去登录？");
        click(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class, follow(shadowOf(main).getNextStartedActivity()).getClass());
    }

    @Test
    public void loggedOutRowOpensLogin() throws Exception {
        // No wait for the backend here: the row tap is checked as soon as the tab shows, and only
        // the class name of the started intent is read, without starting the login activity.
        MainActivity main = main(new Intent());
        tab(main, 2);
        click(main.findViewById(R.id.rl_investment_management));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void maintenanceLeavesSummaryEmpty() throws Exception {
        loggedIn();
        backend.platform.maintenance = "系统维护中";
        MainActivity main = accountTab();
        assertEquals("0.00", text(main, R.id.total_money));
        assertEquals("0.00", text(main, R.id.apr_money));
    }

    @Test
    public void networkErrorShowsToast() throws Exception {
        loggedIn();
        // Stopped before MainActivity starts, so the tab's first fetch fails and waitUntil polls
        // for the network error toast.
        backend.stop();
        MainActivity main = main(new Intent());
        tab(main, 2);
        waitUntil(() -> "网络未连接，请检查网络设置后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.00", text(main, R.id.total_money));
    }
}
