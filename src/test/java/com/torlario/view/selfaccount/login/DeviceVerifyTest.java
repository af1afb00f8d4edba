/*
 * Tests DeviceVerifyActivity with a device id set. codeSent starts it with the phoneNumber and
 * fromWebView extras, checks the phone label, asks for a code and waits for the answer. Each test
 * then types either the code the fake backend recorded for that phone or the value from wrongCode.
 * An accepted code finishes the activity; a refused one leaves it open with a toast.
 */
package com.torlario.view.selfaccount.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.torlario.view.R;
import com.torlario.view.usercenter.SignedTestCase;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Device verification, started by the intent it reads (phoneNumber, fromWebView); nothing in the app starts it. */
public class DeviceVerifyTest extends SignedTestCase {

    private DeviceVerifyActivity codeSent() throws Exception {
        DeviceVerifyActivity verify = start(DeviceVerifyActivity.class,
                new Intent().putExtra("phoneNumber", "13800138000").putExtra("fromWebView", true));
        assertEquals("手机号：13800138000", ((TextView) verify.findViewById(R.id.editText_phone_no)).getText().toString());
        // Both tests start from this point, so the backend already holds a code for the phone when
        // the field is filled.
        click(verify.btnVerification);
        waitForAnswers();
        return verify;
    }

    @Test
    public void theCodeSentToThePhoneTakesTheWebPageBack() throws Exception {
        DeviceVerifyActivity verify = codeSent();
        verify.etVerification.setText(backend.platform.smsCodes.get("13800138000"));
        click(verify.tvLogin);
        waitUntil(verify::isFinishing);
        // Only the result code is checked here, not any result data.
        assertEquals(1, shadowOf(verify).getResultCode());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        DeviceVerifyActivity verify = codeSent();
        // The toast and the still-open activity show that the backend refuses this value.
        verify.etVerification.setText(wrongCode("13800138000"));
        click(verify.tvLogin);
        waitForAnswers();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
    }
}
