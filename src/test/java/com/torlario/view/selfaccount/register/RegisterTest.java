/*
 * Tests registration. The register helper opens RegisterActivity from LoginActivity's title button
 * and fills the name and matching passwords without submitting. The first test goes on through the
 * terms checkbox, phone binding and a real-name check to the bank card screen. The other tests
 * cover a taken name, and a registered user who left before binding a phone, logs in later and is
 * sent to bind one.
 */
package com.torlario.view.selfaccount.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.BankCard.TiedCardActivity;
import com.torlario.view.selfaccount.login.AccountFlowTestCase;
import com.torlario.view.selfaccount.login.CertificationsActivity;
import com.torlario.view.selfaccount.login.LoginActivity;
import org.junit.Test;

/** Registration from LoginActivity's title button, through the phone and the real name. */
public class RegisterTest extends AccountFlowTestCase {

    /**
     * Submits nothing, so each test chooses whether and how to press next.
     */
    private RegisterActivity register(LoginActivity login, String name) throws Exception {
        click(login.findViewById(R.id.title_right));
        RegisterActivity reg = (RegisterActivity) next(login);
        type(reg, R.id.et_reg_username, name);
        type(reg, R.id.et_reg_password, "wang1234");
        type(reg, R.id.et_reg_agin_password, "wang1234");
        return reg;
    }

    @Test
    public void aNewUserBindsAPhoneLogsInAndReachesTheCardScreen() throws Exception {
        RegisterActivity reg = register(openLogin(), "wangwu");
        click(reg.findViewById(R.id.tv_tos));
        assertEquals(TOSActivity.class.getName(), started(reg));
        // started() only peeks, so the terms intent is popped here; otherwise the next started()
        // would see it and not the PhoneVerifyActivity intent.
        shadowOf(reg).getNextStartedActivity();
        ((CheckBox) reg.findViewById(R.id.balancePayCheckBox)).setChecked(false);
        // The next button follows the terms checkbox: unchecking it disables the button, and
        // rechecking is required before the click.
        assertFalse(reg.findViewById(R.id.tv_next).isEnabled());
        ((CheckBox) reg.findViewById(R.id.balancePayCheckBox)).setChecked(true);
        click(reg.findViewById(R.id.tv_next));
        assertEquals(PhoneVerifyActivity.class.getName(), started(reg));
        PhoneVerifyActivity phone = (PhoneVerifyActivity) next(reg);

        type(phone, R.id.et_phone_number, "13700137000");
        String code = code(phone, R.id.btn_verification, "13700137000");
        // Once a code is requested, the button shows a countdown ending in "秒".
        assertTrue(((TextView) phone.findViewById(R.id.btn_verification)).getText().toString().endsWith("秒"));
        type(phone, R.id.verification, code);
        click(phone.findViewById(R.id.tv_phone_regist));
        // By the time the phone screen finishes, the session holds the new user and a login.
        waitUntil(phone::isFinishing);
        assertEquals("wangwu", TorlaRioApplication.wzdApp.getSessionVal("username"));
        assertTrue(TorlaRioApplication.wzdApp.hasLogin());

        CertificationsActivity cert = (CertificationsActivity) next(phone);
        type(cert, R.id.real_name, "王五");
        type(cert, R.id.idcard, "31011519921205432");                  // one digit short
        // The short id number is refused by toast, and the screen stays for a retry.
        clickForToast(cert, R.id.submit, "用户名或身份证错误！！！");
        type(cert, R.id.idcard, "310115199212054320");
        click(cert.findViewById(R.id.submit));
        assertEquals(TiedCardActivity.class.getName(), started(cert));
        // The intent is popped so its extras can be read.
        Intent card = shadowOf(cert).getNextStartedActivity();
        assertEquals("register", card.getStringExtra("type"));
        assertEquals("王五", TorlaRioApplication.wzdApp.getSessionVal("realname"));
    }

    @Test
    public void aTakenNameShowsItsMessage() throws Exception {
        RegisterActivity reg = register(openLogin(), "zhangsan");
        // A name the backend already has is refused on next, before any activity starts.
        clickForToast(reg, R.id.tv_next, "用户名已经存在！！");
    }

    @Test
    public void aUserWithoutPhoneIsSentToBindItAndAWrongCodeIsRefused() throws Exception {
        LoginActivity login = openLogin();
        RegisterActivity reg = register(login, "wangwu");
        click(reg.findViewById(R.id.tv_next));
        // The returned class is ignored; the call only waits until registration has been answered.
        started(reg);                 // registered; the user leaves before binding a phone
        reg.finish();
        type(login, R.id.et_username, "wangwu");
        type(login, R.id.et_userpassword, "wang1234");
        click(login.findViewById(R.id.tv_login));
        // An account with no bound phone gets a dialog on login; its positive button leads to
        // PhoneVerifyActivity started from the login screen.
        waitUntil(() -> dialog("您还未绑定手机号") != null);
        click(dialog("您还未绑定手机号").getButton(AlertDialog.BUTTON_POSITIVE));
        PhoneVerifyActivity phone = (PhoneVerifyActivity) next(login);
        type(phone, R.id.et_phone_number, "13700137000");
        // A code is requested so the backend holds one for the phone, and then a different value
        // is typed.
        code(phone, R.id.btn_verification, "13700137000");
        type(phone, R.id.verification, wrongCode("13700137000"));
        clickForToast(phone, R.id.tv_phone_regist, "验证码错误");
        assertFalse(phone.isFinishing());
    }
}
