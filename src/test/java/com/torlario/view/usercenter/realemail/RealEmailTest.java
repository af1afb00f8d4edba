/*
 * Follows email verification across three screens. The first sends an SMS code to the phone from
 * its extra, and an accepted code leads to the email screen. The submitted email reaches the third
 * screen and the backend, and a click there sends the verification mail again. Each next screen is
 * reached by following the intent its predecessor started.
 */
package com.torlario.view.usercenter.realemail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.torlario.view.R;
import com.torlario.view.usercenter.SignedTestCase;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Email verification, started by the intent its first screen reads (extra "phone"). */
public class RealEmailTest extends SignedTestCase {
    /**
     * Used both as the intent extra and as the key into the backend's recorded codes.
     */
    static final String PHONE = "13800138000";

    private RealEmailFirstActivity codeSent() throws Exception {
        logIn("zhangsan", "abc12345");
        RealEmailFirstActivity first = start(RealEmailFirstActivity.class, new Intent().putExtra("phone", PHONE));
        assertEquals("验证码发送至：" + PHONE, ((TextView) first.findViewById(R.id.textView_phone)).getText().toString());
        click(first.findViewById(R.id.btn_verification));
        waitForAnswers();
        // The countdown text shows the code request was answered, so the code is stored before a
        // test reads it.
        waitUntil(() -> first.sendCodeButton.getText().toString().endsWith("秒"));
        return first;
    }

    @Test
    public void codeThenEmailShowsTheSentScreenAndResends() throws Exception {
        RealEmailFirstActivity first = codeSent();
        first.codeInput.setText(backend.platform.smsCodes.get(PHONE));
        click(first.findViewById(R.id.tv_next));
        waitUntil(first::isFinishing);
        // follow starts the activity from the recorded intent, so the second screen gets whatever
        // extras the first one passed.
        RealEmailSecondActivity second = (RealEmailSecondActivity) follow(shadowOf(first).getNextStartedActivity());
        second.emailInput.setText("zhangsan@mail.example");
        click(second.findViewById(R.id.tv_next));
        waitUntil(second::isFinishing);
        RealEmailThirdActivity third = (RealEmailThirdActivity) follow(shadowOf(second).getNextStartedActivity());
        assertEquals("zhangsan@mail.example", ((TextView) third.findViewById(R.id.et_email_validate)).getText().toString());
        // The backend already holds the email by the time the second screen finishes.
        assertEquals("zhangsan@mail.example", backend.platform.user("zhangsan").get("email"));
        // The request count before the click is the baseline, and a resend is proven only when the
        // count rises above it.
        long sent = asked("/app2/appCertificate/sendEmail.do");
        click(third.findViewById(R.id.tv_next));
        waitUntil(() -> asked("/app2/appCertificate/sendEmail.do") > sent);
        waitForAnswers();
        assertEquals("验证邮件已发送至zhangsan@mail.example", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        RealEmailFirstActivity first = codeSent();
        first.codeInput.setText(wrongCode(PHONE));
        click(first.findViewById(R.id.tv_next));
        waitForAnswers();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
    }

    @Test
    public void theNextButtonWaitsForSixDigits() throws Exception {
        // No login and no code request here; only the input's length decides whether the button is
        // enabled.
        RealEmailFirstActivity first = start(RealEmailFirstActivity.class, new Intent().putExtra("phone", PHONE));
        first.codeInput.setText("12345");
        // Five digits leave the button disabled, and six enable it.
        assertFalse(first.findViewById(R.id.tv_next).isEnabled());
        first.codeInput.setText("123456");
        assertTrue(first.findViewById(R.id.tv_next).isEnabled());
    }
}
