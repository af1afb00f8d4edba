/*
 * Drives the forgotten-password flow through the UI against the test backend. A user name and the
 * phone code lead from MissPassWordActivity to SetNewPasswordActivity, where the new password is
 * set. A stopped backend keeps the flow on the first screen and shows the network toast.
 */
package com.torlario.view.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.torlario.view.R;
import com.torlario.view.selfaccount.MissPasswordRegister.SetNewPasswordActivity;
import com.torlario.view.selfaccount.login.AccountFlowTestCase;
import org.junit.Test;

/** MissPassWordActivity, which nothing starts, run from the intent its code reads (no extras). */
public class MissPassWordTest extends AccountFlowTestCase {

    @Test
    public void theCodeSentToTheUsersPhoneLeadsToANewPassword() throws Exception {
        MissPassWordActivity miss = start(MissPassWordActivity.class, new Intent());
        type(miss, R.id.et_userName, "zhangsan");
        // The typed code is not a constant: it is whatever code returns after tapping the
        // phone-code row for this number.
        String code = code(miss, R.id.rl_getPhoneVerify, "13800138000");
        type(miss, R.id.et_phoneVerify, code);
        click(miss.findViewById(R.id.next));
        assertEquals(SetNewPasswordActivity.class.getName(), started(miss));
        SetNewPasswordActivity set = (SetNewPasswordActivity) next(miss);
        type(set, R.id.et_tradersPassword, "newpass88");
        type(set, R.id.et_notarizePassword, "newpass88");
        clickForToast(set, R.id.tv_submit, "登录密码修改成功");
    }

    @Test
    public void aNetworkErrorIsToldOnVerifying() throws Exception {
        MissPassWordActivity miss = start(MissPassWordActivity.class, new Intent());
        type(miss, R.id.et_userName, "zhangsan");
        type(miss, R.id.et_phoneVerify, "123456");
        // The backend is stopped only after the fields are filled, so the failure meets the verify
        // request sent by next and nothing earlier.
        backend.stop();
        clickForToast(miss, R.id.next, "网络未连接，请检查网络设置后再试");
        assertEquals(null, shadowOf(miss).getNextStartedActivity());
    }
}
