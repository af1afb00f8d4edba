/*
 * Changes the phone number in three screens. A code to the old phone is verified, then a code to
 * the new phone, and the third screen reports success. The backend user and the session then both
 * hold the new number. A second test stops the backend to show the network error toast.
 */
package com.torlario.view.usercenter.updatePhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.usercenter.SignedTestCase;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Changing the phone number, from its first screen (nothing in the app starts it). */
public class UpdatePhoneTest extends SignedTestCase {

    @Test
    public void oldPhoneCodeThenNewPhoneCodeChangesThePhone() throws Exception {
        logIn("zhangsan", "abc12345");
        UpdatePhoneFirstActivity first = start(UpdatePhoneFirstActivity.class, new Intent());
        // After logIn, the first screen reads the current phone for its label.
        assertEquals("原手机号：13800138000", ((TextView) first.findViewById(R.id.et_phone_number)).getText().toString());
        click(first.sendCodeButton);
        waitForAnswers();
        // The backend records the code before the answer is handled, so it can be read right after
        // waitForAnswers.
        first.verificationInput.setText(backend.platform.smsCodes.get("13800138000"));
        click(first.findViewById(R.id.tv_phone_regist));
        waitUntil(first::isFinishing);
        UpdatePhoneSecondActivity second = (UpdatePhoneSecondActivity) follow(shadowOf(first).getNextStartedActivity());
        second.phoneInput.setText("13700137000");
        click(second.sendCodeButton);
        waitForAnswers();
        second.verificationInput.setText(backend.platform.smsCodes.get("13700137000"));
        click(second.findViewById(R.id.tv_phone_regist));
        waitUntil(second::isFinishing);
        UpdatePhoneThirdActivity third = (UpdatePhoneThirdActivity) follow(shadowOf(second).getNextStartedActivity());
        assertEquals("手机号码修改成功！", ((TextView) third.findViewById(R.id.tv_aginread)).getText().toString());
        assertEquals("13700137000", backend.platform.user("zhangsan").get("phone"));
        assertEquals("13700137000", TorlaRioApplication.wzdApp.getSessionVal("phone"));
        click(third.findViewById(R.id.textview_update_success));
        assertTrue(third.isFinishing());
    }

    @Test
    public void aNetworkErrorIsShown() throws Exception {
        // Here no login happens; the phone is put into the session directly, which is all the
        // first screen needs to start.
        TorlaRioApplication.wzdApp.setSessionVal("phone", "13800138000");
        UpdatePhoneFirstActivity first = start(UpdatePhoneFirstActivity.class, new Intent());
        // The backend is stopped only after the screen starts, so it is the code request that
        // fails.
        backend.stop();
        click(first.sendCodeButton);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络未连接，请检查网络设置后再试", ShadowToast.getTextOfLatestToast());
    }
}
