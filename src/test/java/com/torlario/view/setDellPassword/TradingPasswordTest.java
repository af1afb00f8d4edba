/*
 * Covers the trading password. An account without one sets it from the account centre, where
 * length and mismatch rules are checked by toast. An account with one changes it, and the old
 * password is required. From the change screen, a forgotten password is set again after name, id
 * card and SMS code checks. Which screen the centre opens depends on the account:
 * SetDealPasswordActivity for one, UpdateTradingActivity for the other.
 */
package com.torlario.view.setDellPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.AccountCenterActivity;
import com.torlario.view.selfaccount.login.AccountFlowTestCase;
import org.junit.Test;

/** The trading password: set, change and forgotten. */
public class TradingPasswordTest extends AccountFlowTestCase {

    @Test
    public void aUserWithoutOneSetsItFromTheAccountCentre() throws Exception {
        AccountCenterActivity centre = accountCentre(logIn("lisi", "lisi2024"));
        // The session value avatar_status is "0" for this account, and in that state the centre's
        // row opens SetDealPasswordActivity.
        assertEquals("0", TorlaRioApplication.wzdApp.getSessionVal("avatar_status"));
        click(centre.findViewById(R.id.rl_modify_trading_pwd));
        SetDealPasswordActivity set = (SetDealPasswordActivity) next(centre);
        type(set, R.id.et_tradersPassword, "12345");
        type(set, R.id.et_notarizePassword, "12345");
        // Five characters falls below the 6 to 16 range given in the toast.
        clickForToast(set, R.id.tv_submit, "设置交易密码的长度为6~16位字符或数字");
        type(set, R.id.et_tradersPassword, "654321");
        // Only the first field is changed, so the confirmation still holds the old five characters
        // and the pair differs.
        clickForToast(set, R.id.tv_submit, "两次密码输入不一致");
        type(set, R.id.et_notarizePassword, "654321");
        click(set.findViewById(R.id.tv_submit));
        assertEquals(MainActivity.class.getName(), started(set));
        // Both the session check and the application flag report a pay password after submission.
        assertTrue(TorlaRioApplication.wzdApp.checkPaypassStatus());
        assertTrue(TorlaRioApplication.instance.isPayPasswordSet());
    }

    /** UpdateTradingActivity opens from the account centre once the centre's answer says a password is set. */
    private UpdateTradingActivity update() throws Exception {
        // This account already has a trading password, so the same row opens
        // UpdateTradingActivity.
        AccountCenterActivity centre = accountCentre(logIn("zhangsan", "abc12345"));
        click(centre.findViewById(R.id.rl_modify_trading_pwd));
        return (UpdateTradingActivity) next(centre);
    }

    @Test
    public void changingNeedsTheOldOne() throws Exception {
        UpdateTradingActivity update = update();
        type(update, R.id.et_oldTradingpwd, "111111");
        type(update, R.id.et_newTradingpwd, "654321");
        type(update, R.id.et_verifyTradingpwd, "654321");
        clickForToast(update, R.id.tv_confirm, "原交易密码错误");
        type(update, R.id.et_oldTradingpwd, "123456");
        clickForToast(update, R.id.tv_confirm, "修改成功！！！");
        // Read right after the success toast, with no further wait.
        assertTrue(update.isFinishing());
    }

    @Test
    public void aForgottenOneIsSetAgainAfterNameIdAndCode() throws Exception {
        UpdateTradingActivity update = update();
        click(update.findViewById(R.id.modify_trading_pwd));
        ForgetDealActivity forget = (ForgetDealActivity) next(update);
        // The label shows the bound phone with its middle four digits masked.
        assertEquals("138****8000", ((TextView) forget.findViewById(R.id.tv_phone)).getText().toString());
        type(forget, R.id.et_userName, "张三");
        type(forget, R.id.et_identityCard, "110105198501010020");
        // A wrong id number is refused before any code is sent; code() later clears any stored
        // code anyway.
        clickForToast(forget, R.id.btn_verification, "姓名或身份证号码错误");
        type(forget, R.id.et_identityCard, "110101199003071233");
        type(forget, R.id.verification, code(forget, R.id.btn_verification, "13800138000"));
        click(forget.findViewById(R.id.tv_confirm));
        assertEquals(SetDealPasswordActivity.class.getName(), started(forget));
        SetDealPasswordActivity set = (SetDealPasswordActivity) next(forget);
        type(set, R.id.et_tradersPassword, "888888");
        type(set, R.id.et_notarizePassword, "888888");
        click(set.findViewById(R.id.tv_submit));
        assertEquals(MainActivity.class.getName(), started(set));
        // The backend stores the new pay password exactly as typed.
        assertEquals("888888", backend.platform.user("zhangsan").get("payPassword"));
    }
}
