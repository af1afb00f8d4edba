/*
 * Tops up from the account tab's recharge row against the seeded users and checks each way the
 * screen can go. A processing payer result leads to ChargeWaitingActivity, a toast, a higher
 * balance and a new record. A wrong trading password or an unpaid payer leaves the balance as it
 * was. A missing trading password, a missing quick card, an expired session or a stopped backend
 * each lead to their own dialog, screen or error view. The receipt screen is started on its own
 * from its extras.
 */
package com.torlario.view.selfaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.torlario.adapter.WithdrawalRecordAdapter;
import com.torlario.lib.lianlian.MobileSecurePayer;
import com.torlario.view.R;
import com.torlario.view.selfaccount.BankCard.ChargeWaitingActivity;
import com.torlario.view.selfaccount.BankCard.TiedCardActivity;
import com.torlario.view.setDellPassword.SetDealPasswordActivity;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Top-up from the account tab's "充值": the order, the payer, ChargeWaitingActivity, the records. */
public class RechargeTest extends AccountTestCase {

    private RechargeActivity recharge(String user, String pw) throws Exception {
        logIn(user, pw);
        RechargeActivity r = (RechargeActivity) row(R.id.recharge);
        waitForAnswers();   // without a trading password it asks nothing
        settle();
        return r;
    }

    private void submit(RechargeActivity r, String money, String payPassword) throws Exception {
        ((TextView) r.findViewById(R.id.recharge_money)).setText(money);
        ((TextView) r.findViewById(R.id.recharge_pwd)).setText(payPassword);
        click(r.findViewById(R.id.recharge));
        // Waits for the answers and settles after submitting, so a started screen, dialog or toast
        // can be read at once.
        waitForAnswers();
        settle();
    }

    @Test
    public void paidTopUpIsConfirmedAndListed() throws Exception {
        MobileSecurePayer.setTestResult("{\"ret_code\":\"2008\",\"ret_msg\":\"处理中\"}");
        RechargeActivity r = recharge("zhangsan", "abc12345");
        // The bank row shows zhangsan's card with its last four digits in brackets.
        assertEquals("中国建设银行(5678)", ((TextView) r.findViewById(R.id.bankname)).getText().toString());
        submit(r, "500", "123456");
        ChargeWaitingActivity waiting = (ChargeWaitingActivity) follow(shadowOf(r).getNextStartedActivity());
        waitUntil(() -> waiting.isFinishing());
        assertEquals("恭喜您，充值成功", ShadowToast.getTextOfLatestToast());
        // The seeded 20000 plus the 500 topped up.
        assertEquals(20500.0, (Double) backend.platform.user("zhangsan").get("balance"), 0.001);

        click(r.findViewById(R.id.title_right));                        // 充值记录
        RechargeRecordActivity records = (RechargeRecordActivity) follow(shadowOf(r).getNextStartedActivity());
        ListView lv = list(records.getWindow().getDecorView(), WithdrawalRecordAdapter.class);
        waitUntil(() -> lv.getChildCount() > 1 + 1);   // past the header
        // Dates and times are stripped so rows compare without them; the new 500.00 top-up is
        // listed first, under the header total.
        assertEquals("充值总额（元）\n24500.00\n充值\n500.00\n充值\n3000.00\n充值\n5000.00\n充值\n3000.00\n", texts(lv).replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\n", ""));
    }

    @Test
    public void anAmountThatIsNoNumberIsRefused() throws Exception {
        RechargeActivity r = recharge("zhangsan", "abc12345");
        submit(r, ".", "123456");
        // A lone dot is no number and gets the message for amounts below 0.
        assertEquals("充值金额不能小于0元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receiptShowsCardAndAmount() throws Exception {
        RechargeSuccessActivity receipt = start(RechargeSuccessActivity.class,
                new Intent().putExtra("bank", "中国建设银行(5678)").putExtra("money", "500"));
        // texts reads every text in the content view in order: the back text, the title, the bank,
        // the amount with 元 and the done button.
        assertEquals("返回\n充值成功\n中国建设银行(5678)\n500元\n完成\n", texts(receipt.findViewById(android.R.id.content)));
        click(receipt.findViewById(R.id.success_submit));
        assertEquals(true, receipt.isFinishing());
    }

    @Test
    public void wrongPasswordShowsDetailAndUnpaidLeavesBalance() throws Exception {
        RechargeActivity r = recharge("zhangsan", "abc12345");
        submit(r, "500", "111111");
        assertNotNull(dialog("交易密码错误"));
        // Dismissed before the retry so it does not stay over the form.
        dialog("交易密码错误").dismiss();
        submit(r, "500", "123456");                                    // the payer answers unpaid
        // Nothing is started, and the balance stays at the seeded 20000.
        assertNull(shadowOf(r).getNextStartedActivity());
        assertEquals(20000.0, (Double) backend.platform.user("zhangsan").get("balance"), 0.001);
    }

    @Test
    public void withoutTradingPasswordGoesToSetIt() throws Exception {
        // lisi has no trading password, so the screen offers to set one.
        RechargeActivity r = recharge("lisi", "lisi2024");
        click(dialog("您还未设置交易密码").getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(SetDealPasswordActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutQuickCardGoesToBindIt() throws Exception {
        // Emptying zhangsan's cards before login makes the screen offer the quick-card binding,
        // which is started with type accountcenter.
        backend.platform.user("zhangsan").put("cards", new ArrayList<>());
        RechargeActivity r = recharge("zhangsan", "abc12345");
        click(dialog("您还未绑定快捷银行卡").getButton(AlertDialog.BUTTON_POSITIVE));
        Intent tied = shadowOf(r).getNextStartedActivity();
        assertEquals(TiedCardActivity.class.getName(), tied.getComponent().getClassName());
        assertEquals("accountcenter", tied.getStringExtra("type"));
    }

    @Test
    public void expiredSessionAsksToLogIn() throws Exception {
        logIn("zhangsan", "abc12345");
        // Clearing the backend's sessions after login makes the recharge screen's request answer
        // as logged out.
        backend.platform.sessions.clear();
        row(R.id.recharge);
        waitUntil(() -> dialog("您的登录已失效") != null);
    }

    @Test
    public void networkErrorShowsErrorView() throws Exception {
        logIn("zhangsan", "abc12345");
        // Stopped after the login, so only the recharge screen's request fails.
        backend.stop();
        RechargeActivity r = (RechargeActivity) row(R.id.recharge);
        waitUntil(() -> r.findViewById(R.id.errNetLayout).getVisibility() == View.VISIBLE);
        assertEquals("网络未连接", ((TextView) r.findViewById(R.id.networktext)).getText().toString());
    }
}
