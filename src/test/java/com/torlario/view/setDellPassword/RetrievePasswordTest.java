/*
 * Follows the forgotten login password path from LoginActivity. A code is sent to the user's
 * phone, a refused code is tried, then the right one opens SetNewPasswordActivity for that
 * username. A mismatched confirmation is refused before the matching pair is submitted. Finally a
 * login with the new password, on the LoginActivity first opened, must reach MainActivity.
 */
package com.torlario.view.setDellPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.MissPasswordRegister.SetNewPasswordActivity;
import com.torlario.view.selfaccount.login.AccountFlowTestCase;
import com.torlario.view.selfaccount.login.LoginActivity;
import org.junit.Test;

/** "忘记密码" on LoginActivity: a code to the user's phone, then a new login password. */
public class RetrievePasswordTest extends AccountFlowTestCase {

    @Test
    public void theCodeLetsTheUserSetANewPasswordThatLogsIn() throws Exception {
        LoginActivity login = openLogin();
        // On this screen the forgotten-password link has the id modify_trading_pwd.
        click(login.findViewById(R.id.modify_trading_pwd));
        RetrievePasswordActivity retrieve = (RetrievePasswordActivity) next(login);
        type(retrieve, R.id.et_username, "zhangsan");
        type(retrieve, R.id.et_phone, "13800138000");
        String code = code(retrieve, R.id.btn_verification, "13800138000");
        assertFalse(TorlaRioApplication.wzdApp.hasLogin());   // asking for a code logs nobody in
        type(retrieve, R.id.verification, wrongCode("13800138000"));
        clickForToast(retrieve, R.id.tv_next, "验证码错误");
        // The real code was kept from the earlier request and is typed after the refusal, with no
        // new request in between.
        type(retrieve, R.id.verification, code);
        click(retrieve.findViewById(R.id.tv_next));
        waitUntil(retrieve::isFinishing);

        SetNewPasswordActivity set = (SetNewPasswordActivity) next(retrieve);
        assertEquals("zhangsan", set.getIntent().getStringExtra("username"));
        type(set, R.id.et_tradersPassword, "newpass88");
        type(set, R.id.et_notarizePassword, "newpass89");
        // Only the confirmation differs by one character, and that alone is enough for the toast.
        clickForToast(set, R.id.tv_submit, "两次密码输入不一致");
        type(set, R.id.et_notarizePassword, "newpass88");
        click(set.findViewById(R.id.tv_submit));
        // The login screen was never finished along the way, so it is still there to type into.
        waitUntil(set::isFinishing);

        type(login, R.id.et_username, "zhangsan");   // back on LoginActivity
        type(login, R.id.et_userpassword, "newpass88");
        click(login.findViewById(R.id.tv_login));
        waitUntil(login::isFinishing);
        Activity main = next(login);
        assertEquals(MainActivity.class, main.getClass());
    }
}
