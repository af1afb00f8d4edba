/*
 * Changes the login password from the account centre. A wrong old password gets a toast, the right
 * one gets a success toast and the screen closes. After logout, a fresh login with the old
 * password brings the error dialog, and the new password reaches MainActivity. This proves the
 * backend stored the change.
 */
package com.torlario.view.selfaccount.login;

import static org.junit.Assert.assertEquals;

import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.AccountCenterActivity;
import org.junit.Test;

/** "修改登录密码" in the account centre. */
public class UpdateLogTest extends AccountFlowTestCase {

    @Test
    public void theOldPasswordStopsWorkingAndTheNewOneLogsIn() throws Exception {
        AccountCenterActivity centre = accountCentre(logIn("zhangsan", "abc12345"));
        click(centre.findViewById(R.id.rl_modify_login_pwd));
        UpdateLogActivity update = (UpdateLogActivity) next(centre);
        type(update, R.id.et_oldPsw, "abc99999");
        type(update, R.id.et_newPsw, "newpass88");
        type(update, R.id.et_confirmPwd, "newpass88");
        clickForToast(update, R.id.tv_confirm, "原密码错误");
        type(update, R.id.et_oldPsw, "abc12345");
        clickForToast(update, R.id.tv_confirm, "修改成功");
        // Waiting for finish makes sure the change is complete before the session is cleared.
        waitUntil(update::isFinishing);

        // Clearing the session makes the next login run against the backend's stored password, not
        // an existing session.
        TorlaRioApplication.wzdApp.logout();
        LoginActivity login = openLogin();
        type(login, R.id.et_username, "zhangsan");
        type(login, R.id.et_userpassword, "abc12345");
        click(login.findViewById(R.id.tv_login));
        waitUntil(() -> dialog("用户名或密码错误") != null);
        type(login, R.id.et_userpassword, "newpass88");
        click(login.findViewById(R.id.tv_login));
        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class, next(login).getClass());
    }
}
