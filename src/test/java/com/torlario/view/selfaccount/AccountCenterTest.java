/*
 * Tests the account centre reached from the account tab. It covers the states shown, the screen
 * each row opens, logout, a session ended on the server, real-name certification, and the
 * blacklist with delete and pull-to-refresh. Each backend request is awaited with answered on its
 * path before the screen is checked.
 */
package com.torlario.view.selfaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.torlario.adapter.BlacklistAdapter;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.BankCard.MyBankCardActivity;
import com.torlario.view.selfaccount.login.UpdateLogActivity;
import com.torlario.view.setDellPassword.UpdateTradingActivity;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The account centre (the account tab's title button), its rows, logout, real name and the blacklist. */
public class AccountCenterTest extends AccountTestCase {
    private static final String PERSON = "/app/member/personage.html", BLACK = "/app/member/appBlackList.html";

    /**
     * Opens the account tab and then the centre from it.
     */
    private AccountCenterActivity center() throws Exception {
        return accountCentre(account());
    }

    @Test
    public void showsTheUsersStatesAndEachRowOpensItsScreen() throws Exception {
        AccountCenterActivity c = center();
        // The phone number is masked to its first three and last four digits.
        assertEquals("138****8000", text(c, R.id.tv_account_real));
        assertEquals("已认证", text(c, R.id.lost));
        assertEquals("已绑定", text(c, R.id.cardlost));
        assertEquals("修改交易密码", text(c, R.id.tv_modify_trading_pwd));
        assertEquals("120分", text(c, R.id.tv_jifen_real));
        // These are parallel arrays: row i must open opens[i], and with realName present the
        // real-name row opens the success screen.
        int[] rows = {R.id.rl_realname, R.id.rl_bank_card, R.id.rl_modify_login_pwd, R.id.rl_modify_trading_pwd, R.id.rl_black_name};
        Class<?>[] opens = {CertificationSuccessActivity.class, MyBankCardActivity.class, UpdateLogActivity.class,
            UpdateTradingActivity.class, BlacklistActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(c.findViewById(rows[i]));
            assertEquals(opens[i].getName(), opened(c));
        }
    }

    @Test
    public void logoutEndsTheServerSessionAndReturnsToMainLoggedOut() throws Exception {
        AccountCenterActivity c = center();
        String session = TorlaRioApplication.wzdApp.getSessionId();
        click(c.findViewById(R.id.exit));
        // The started intent is taken right after the tap, before waiting for the logout answer.
        Intent started = shadowOf(c).getNextStartedActivity();
        answered("/app/user/appLogout.html", 0);
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
        // Both the server's session and the app's login state must be gone.
        assertFalse(backend.platform.sessions.containsKey(session));
        assertFalse(TorlaRioApplication.wzdApp.hasLogin());
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anEndedSessionAsksToLogInAgain() throws Exception {
        account();
        // The session is removed on the server only, after the account tab has loaded.
        backend.platform.sessions.clear();
        accountCentre(main);
        assertNotNull(dialog("您的登录已失效"));
    }

    @Test
    public void realNameSubmittedShowsOnTheSuccessScreen() throws Exception {
        // Without realName, the real-name row opens the form instead of the success screen.
        backend.platform.user("zhangsan").remove("realName");
        AccountCenterActivity c = center();
        click(c.findViewById(R.id.rl_realname));
        CertificationActivity form = (CertificationActivity) next(c);
        type(form, R.id.real_name, "张三丰");
        type(form, R.id.idcard, "110101199001011234");
        click(form.findViewById(R.id.submit));
        answered(PERSON, 1);
        CertificationSuccessActivity done = (CertificationSuccessActivity) next(form);
        // 张三丰 is shown masked as 张**, while the id number is shown whole.
        assertEquals("张**", text(done, R.id.name));
        assertEquals("110101199001011234", text(done, R.id.card));
    }

    @Test
    public void deletingABlacklistedBorrowerKeepsTheListAndItsPagingInStep() throws Exception {
        AccountCenterActivity c = center();
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> black = (List<Map<String, Object>>) backend.platform.user("zhangsan").get("blacklist");
        // Added before the list is opened, so the list shows zhouqi and wangwu.
        black.add(Map.of("user_id", 1003, "username", "wangwu"));
        click(c.findViewById(R.id.rl_black_name));
        BlacklistActivity b = (BlacklistActivity) next(c);
        answered(BLACK, 0);
        ListView l = list(root(b), BlacklistAdapter.class);
        assertEquals(1 + 2, l.getCount());   // the header and two names
        click(rowOf(l, "zhouqi").findViewById(R.id.delete));
        click(dialog("您确定将zhouqi删除吗？").getButton(AlertDialog.BUTTON_POSITIVE));
        answered(BLACK, 1);
        click(dialog("删除成功").getButton(AlertDialog.BUTTON_POSITIVE));
        // The row goes only once the delete is confirmed and answered, so two names become one.
        assertEquals(1 + 1, l.getCount());
        black.add(Map.of("user_id", 1004, "username", "zhaoliu"));
        drag((View) l.getParent(), 10, 330);   // pull down: page 1 again
        answered(BLACK, 2);
        // Page 1 replaces the list rather than adding to it: wangwu and the new zhaoliu, not three
        // names.
        assertEquals(1 + 2, l.getCount());
        assertEquals("wangwu\n删除\nzhaoliu\n删除\n", texts(l));
    }

    /**
     * Finds the laid-out row whose name field equals name, skipping the header. Only rows that
     * have a child view are searched, and a miss fails with the list's text.
     */
    private static View rowOf(ListView l, String name) {
        for (int i = 1; i < l.getChildCount(); i++) {   // child 0 is the header
            View row = l.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + name + " in " + texts(l));
    }
}
