/*
 * Drives the trading-password reset through its three screens. The first screen requests an SMS
 * code, and the test reads that code back from the backend's record and types it in. The second
 * screen takes the new password twice, and the third confirms the change. The reset test checks
 * both the success text and the password the backend now stores. The other test puts only a phone
 * in the session, with no login, and expects the expired-login dialog.
 */
package com.torlario.view.usercenter.updatepaypassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.usercenter.SignedTestCase;
import org.junit.Test;

/** Resetting the trading password by SMS, from its first screen (nothing in the app starts it). */
public class FindPayPasswordTest extends SignedTestCase {

    /**
     * Shared prefix of both tests. It checks that the first screen shows the session's phone, then
     * requests a code and types it in before tapping next.
     */
    private FindPayPasswordFirstActivity codeTyped() throws Exception {
        FindPayPasswordFirstActivity first = start(FindPayPasswordFirstActivity.class, new Intent());
        assertEquals("验证码发送至：13800138000", ((TextView) first.findViewById(R.id.textView_phone)).getText().toString());
        click(first.verifyButton);
        // The send request has to be answered before the code exists in the backend's map, so the
        // lookup on the next line runs only after this wait.
        waitForAnswers();
        first.verificationInput.setText(backend.platform.smsCodes.get("13800138000"));
        click(first.findViewById(R.id.tv_next));
        return first;
    }

    @Test
    public void codeAndTwoPasswordsResetTheTradingPassword() throws Exception {
        logIn("zhangsan", "abc12345");
        FindPayPasswordFirstActivity first = codeTyped();
        // The second screen is started only after the code check is answered and the first screen
        // finishes, so the next started activity is read after this wait.
        waitUntil(first::isFinishing);
        FindPayPasswordSecondActivity second = (FindPayPasswordSecondActivity) follow(shadowOf(first).getNextStartedActivity());
        second.newPasswordInput.setText("654321");
        second.confirmPasswordInput.setText("654321");
        click(second.findViewById(R.id.tv_confirm));
        // The same order holds on the second screen: the third screen is started once the confirm
        // request succeeds.
        waitUntil(second::isFinishing);
        FindPayPasswrodThirdActivity third = (FindPayPasswrodThirdActivity) follow(shadowOf(second).getNextStartedActivity());
        assertEquals("交易密码修改成功", ((TextView) third.findViewById(R.id.tv_aginread)).getText().toString());
        // Checks the backend's stored user as well as the success text, so a screen that shows
        // success without saving would fail.
        assertEquals("654321", backend.platform.user("zhangsan").get("payPassword"));
        click(third.findViewById(R.id.textview_update_success));
        assertTrue(third.isFinishing());
    }

    @Test
    public void anEndedSessionAsksForALogin() throws Exception {
        // Only the phone is set, with no login, so the code step's requests meet an ended session.
        TorlaRioApplication.wzdApp.setSessionVal("phone", "13800138000");
        codeTyped();
        // Tapping next in codeTyped sends another request; the dialog appears only after that
        // answer.
        waitForAnswers();
        assertNotNull(dialog("您的登录已失效"));
    }
}
