/*
 * Walks RetrieveTradingActivity with an empty intent. A phone that does not match the account's
 * bound one is refused by toast. Then the matching phone gets a code, which is typed and
 * confirmed, and the screen must start SetNewPasswordActivity carrying the username.
 */
package com.torlario.view.selfaccount.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.torlario.view.R;
import com.torlario.view.selfaccount.MissPasswordRegister.SetNewPasswordActivity;
import org.junit.Test;

/** RetrieveTradingActivity, which nothing starts, run from the intent its code reads (no extras). */
public class RetrieveTradingTest extends AccountFlowTestCase {

    @Test
    public void theCodeSentToTheUsersPhoneLeadsToSetNewPasswordForThatUser() throws Exception {
        RetrieveTradingActivity retrieve = start(RetrieveTradingActivity.class, new Intent());
        type(retrieve, R.id.et_userName, "zhangsan");
        type(retrieve, R.id.et_phoneNum, "13900139000");
        // clickForToast resets toasts first, so this passes only if this click itself produces the
        // mismatch message.
        clickForToast(retrieve, R.id.rl_getPhoneVerify, "手机号码与账号绑定的不一致");
        type(retrieve, R.id.et_phoneNum, "13800138000");
        type(retrieve, R.id.et_phoneVerify, code(retrieve, R.id.rl_getPhoneVerify, "13800138000"));
        click(retrieve.findViewById(R.id.tv_confirm));
        assertEquals(SetNewPasswordActivity.class.getName(), started(retrieve));
        // started() only peeked, so this pop returns that same SetNewPasswordActivity intent.
        assertEquals("zhangsan", shadowOf(retrieve).getNextStartedActivity().getStringExtra("username"));
    }
}
