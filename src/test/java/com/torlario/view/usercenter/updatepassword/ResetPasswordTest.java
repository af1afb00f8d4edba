/*
 * Resets a login password across four screens. The username leads to the account's phone, an SMS
 * code is verified, and two matching passwords are submitted. A success screen then starts
 * LoginActivity, and a login with the new password proves the change. Other tests cover an unknown
 * username and a mismatched password pair.
 */
package com.torlario.view.usercenter.updatepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.login.LoginActivity;
import com.torlario.view.selfaccount.login.UpdatePasswordSuccessActivity;
import com.torlario.view.usercenter.SignedTestCase;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Resetting a forgotten login password, from its first screen (nothing in the app starts it). */
public class ResetPasswordTest extends SignedTestCase {

    @Test
    public void userNameCodeAndTwoPasswordsResetTheLoginPassword() throws Exception {
        ResetPasswordFirstActivity first = start(ResetPasswordFirstActivity.class, new Intent());
        first.userNameInput.setText("zhangsan");
        click(first.findViewById(R.id.tv_next));
        waitUntil(first::isFinishing);
        ResetPasswordSecondActivity second = (ResetPasswordSecondActivity) follow(shadowOf(first).getNextStartedActivity());
        // The second screen shows the phone bound to the username typed on the first.
        assertEquals("验证码发送至：13800138000", ((TextView) second.findViewById(R.id.textView_phone)).getText().toString());
        click(second.sendCodeButton);
        waitForAnswers();
        second.verificationInput.setText(backend.platform.smsCodes.get("13800138000"));
        click(second.findViewById(R.id.tv_next));
        waitUntil(second::isFinishing);
        ResetPasswordThridActivity third = (ResetPasswordThridActivity) follow(shadowOf(second).getNextStartedActivity());
        third.newPasswordInput.setText("newpass99");
        third.confirmPasswordInput.setText("newpass99");
        click(third.findViewById(R.id.tv_confirm));
        waitUntil(third::isFinishing);
        UpdatePasswordSuccessActivity done = (UpdatePasswordSuccessActivity) follow(shadowOf(third).getNextStartedActivity());
        click(done.findViewById(R.id.textview_update_success));
        waitUntil(done::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        // Logging in with the new password proves the backend stored it.
        logIn("zhangsan", "newpass99");
        assertEquals("1", TorlaRioApplication.wzdApp.getSessionVal("isLogin"));
    }

    @Test
    public void anUnknownUserNameIsRefused() throws Exception {
        ResetPasswordFirstActivity first = start(ResetPasswordFirstActivity.class, new Intent());
        first.userNameInput.setText("nobody");
        click(first.findViewById(R.id.tv_next));
        waitForAnswers();
        assertEquals("用户名不存在", ShadowToast.getTextOfLatestToast());
        // A refused username keeps the first screen open.
        assertFalse(first.isFinishing());
    }

    @Test
    public void twoDifferentPasswordsAreNotSent() throws Exception {
        // Started directly with the phoneNo extra, skipping the earlier screens.
        ResetPasswordThridActivity third = start(ResetPasswordThridActivity.class, new Intent().putExtra("phoneNo", "13800138000"));
        third.newPasswordInput.setText("newpass99");
        third.confirmPasswordInput.setText("newpass98");
        click(third.findViewById(R.id.tv_confirm));
        // Checked straight after the click with no wait, so the mismatch is caught on the click
        // itself.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // A count of zero shows no reset request was sent.
        assertEquals(0, asked("/app2/user/findPasswdReset.do"));
    }
}
