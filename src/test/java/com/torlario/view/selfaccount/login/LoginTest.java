/*
 * Tests LoginActivity along three routes: the logIn helper, the home tab's title button, and a bad
 * password. Success is judged by session values on TorlaRioApplication.wzdApp and by the tab
 * MainActivity shows. Failure is judged by a dialog with the given text and by the login screen
 * staying open.
 */
package com.torlario.view.selfaccount.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import org.junit.Test;

/** LoginActivity, reached from the account tab's prompt. */
public class LoginTest extends AccountFlowTestCase {

    @Test
    public void loginLandsOnAccountTab() throws Exception {
        MainActivity main = logIn("zhangsan", "abc12345");
        assertShown(main, 2);   // the user's figures: AccountTabRowsTest
        assertEquals("1", TorlaRioApplication.wzdApp.getSessionVal("isLogin"));
    }

    @Test
    public void theHomeTabsLoginButtonLogsInOntoTheAccountTab() throws Exception {
        MainActivity first = startMain();
        click(first.findViewById(R.id.home_title).findViewById(R.id.title_right));
        LoginActivity login = (LoginActivity) next(first);
        type(login, R.id.et_username, "zhangsan");
        type(login, R.id.et_userpassword, "abc12345");
        click(login.findViewById(R.id.tv_login));
        // The login screen must finish before next(login) is read, so the MainActivity it started
        // is fetched only after the login answer is handled.
        waitUntil(login::isFinishing);
        MainActivity main = (MainActivity) next(login);
        assertShown(main, 2);
        assertEquals("zhangsan", TorlaRioApplication.wzdApp.getSessionVal("username"));
    }

    @Test
    public void anEmptyFieldIsRefusedAndAWrongPasswordShowsTheDetail() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.et_username, "zhangsan");
        // With only the username typed the button is disabled; it becomes enabled once the
        // password field has text too.
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());
        type(login, R.id.et_userpassword, "wrong999");
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
        click(login.findViewById(R.id.tv_login));
        waitUntil(() -> dialog("用户名或密码错误") != null);
        assertFalse(login.isFinishing());
        // hasLogin being false shows that the refused password left no logged-in session behind.
        assertFalse(TorlaRioApplication.wzdApp.hasLogin());
    }
}
