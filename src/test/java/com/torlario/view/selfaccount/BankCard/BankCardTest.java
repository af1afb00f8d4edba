/*
 * Drives the bank-card screens from the account centre against the backend's seeded users.
 * zhangsan already has a card: the test binds an ordinary card, opens it from the list and unbinds
 * it after one wrong trading password. lisi has none and is sent to bind a quick card. That path
 * ends either at the payer's unpaid message or, with a processing result set on MobileSecurePayer,
 * at ChargeWaitingActivity. ChargeWaitingActivity confirms the order with the backend and opens
 * the trading-password screen. cards() reopens the list each time, so counts follow the backend's
 * state rather than an earlier adapter.
 */
package com.torlario.view.selfaccount.BankCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.torlario.lib.lianlian.MobileSecurePayer;
import com.torlario.view.R;
import com.torlario.view.TabTestCase;
import com.torlario.view.selfaccount.AccountCenterActivity;
import com.torlario.view.setDellPassword.SetDealPasswordActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bank cards: the list and its "+" popup, binding and unbinding an ordinary card, binding the quick card. */
public class BankCardTest extends TabTestCase {

    /** The card screen as the account centre's card row opens it, once the user has a card. */
    private MyBankCardActivity cards() throws Exception {
        AccountCenterActivity centre = accountCentre(main);
        click(centre.findViewById(R.id.rl_bank_card));
        MyBankCardActivity a = (MyBankCardActivity) next(centre);
        // Both waits come before the caller reads the list, whose rows depend on the card
        // request's answer.
        waitForAnswers();
        settle();
        return a;
    }

    @Test
    public void bindAndUnbindOrdinaryCard() throws Exception {
        logIn("zhangsan", "abc12345");
        MyBankCardActivity list = cards();
        assertTrue(texts(list.findViewById(R.id.bankcard)).contains("(5678)(快捷卡)"));
        // One row before binding; the same list holds two after the ordinary card is bound, and
        // one again after unbinding.
        assertEquals(1, list.<ListView>findViewById(R.id.withdrawalListview).getAdapter().getCount());

        click(list.findViewById(R.id.title_right));                    // "+" and its popup
        pick(1);                                                   // 绑定普通银行卡
        // The popup's choice starts the bind screen; its intent is consumed here and the screen
        // follow gives is cast to TiedWitndrawalCardActivity.
        TiedWitndrawalCardActivity bind = (TiedWitndrawalCardActivity) follow(shadowOf(list).getNextStartedActivity());
        waitForAnswers();
        settle();
        click(bind.findViewById(R.id.relativeLayout2));                 // the bank popup
        pick(5);                                                   // 浦发银行
        assertEquals("浦发银行", ((TextView) bind.findViewById(R.id.bankName)).getText().toString());
        ((TextView) bind.findViewById(R.id.bankcard)).setText("6225880012345678");
        ((TextView) bind.findViewById(R.id.bankcardbranch)).setText("Lujiazui");
        click(bind.findViewById(R.id.submit));
        // The bind answer comes asynchronously, so the success dialog is polled for rather than
        // read at once.
        waitUntil(() -> dialog("普通银行卡绑定成功") != null);
        click(dialog("普通银行卡绑定成功").getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(bind.isFinishing());

        list = cards();
        ListView rows = list.findViewById(R.id.withdrawalListview);
        assertEquals(2, rows.getAdapter().getCount());
        // Row 1 is built through getView rather than taken from the laid-out children, so it can
        // be clicked without a layout pass; its bankcard view starts the detail screen.
        click(rows.getAdapter().getView(1, null, rows).findViewById(R.id.bankcard));
        UnbundlingCardActivity detail = (UnbundlingCardActivity) follow(shadowOf(list).getNextStartedActivity());
        assertEquals("尾号  5678", ((TextView) detail.findViewById(R.id.bankNumber)).getText().toString());
        click(detail.findViewById(R.id.title_right));                  // 解绑
        Dialog pw = ShadowDialog.getLatestDialog();
        ((TextView) pw.findViewById(R.id.code_sms)).setText("000000");
        click(pw.findViewById(R.id.btn_submit));
        waitUntil(() -> dialog("交易密码错误") != null);
        ((TextView) pw.findViewById(R.id.code_sms)).setText("123456");
        click(pw.findViewById(R.id.btn_submit));
        waitUntil(() -> dialog("普通银行卡解绑成功") != null);
        // cards() reopens the list from the account centre, so the count reflects the backend
        // after the unbind.
        assertEquals(1, cards().<ListView>findViewById(R.id.withdrawalListview).getAdapter().getCount());
    }

    @Test
    public void leftoverNextScreenOpensTradingPassword() throws Exception {
        // Starts the screen with an empty intent, outside any flow. Its next button must open
        // SetDealPasswordActivity in com.torlario.view, not the setDellPassword one imported
        // above.
        BindBandCardActivity next = start(BindBandCardActivity.class, new Intent());
        click(next.findViewById(R.id.tv_band_next));
        assertEquals(com.torlario.view.SetDealPasswordActivity.class.getName(),
                shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    /** TiedCardActivity as the account centre's card row opens it for a user without a card, or as the register flow's
     *  last step (CertificationsActivity) opens it. */
    private TiedCardActivity submitQuickCard(boolean registering) throws Exception {
        // lisi has no card, so the account centre's card row starts TiedCardActivity instead of
        // the card list.
        logIn("lisi", "lisi2024");
        AccountCenterActivity centre = accountCentre(main);
        click(centre.findViewById(R.id.rl_bank_card));
        Intent opens = shadowOf(centre).getNextStartedActivity();
        // The register type is put on the intent before it is followed, the way the register flow
        // would send it; only the paid test passes true.
        if (registering) opens.putExtra("type", "register");
        TiedCardActivity tied = (TiedCardActivity) follow(opens);
        waitForAnswers();
        settle();
        // The bank name is already filled from the answer, so only the card number is typed.
        assertEquals("中国工商银行", ((TextView) tied.findViewById(R.id.bankName)).getText().toString());
        ((TextView) tied.findViewById(R.id.bankcard)).setText("6222021234567890");
        click(tied.findViewById(R.id.submit));
        // Submitting first asks to confirm the card details; the waits after the positive button
        // cover the bind request and its answer.
        click(dialog("确认银行卡信息").getButton(AlertDialog.BUTTON_POSITIVE));
        waitForAnswers();
        settle();
        return tied;
    }

    @Test
    public void unpaidQuickCardShowsPayersMessage() throws Exception {
        TiedCardActivity tied = submitQuickCard(false);
        // With no processing result set in this test, the payer's unpaid message is shown in a
        // dialog.
        assertNotNull(dialog("绑卡失败：支付服务未开通，未付款"));
        // Nothing is started after an unpaid answer.
        assertEquals(null, shadowOf(tied).getNextStartedActivity());
    }

    @Test
    public void paidQuickCardWaitsForOrderThenSetsTradingPassword() throws Exception {
        // Sets the answer MobileSecurePayer gives here: a processing code, so the flow goes on to
        // wait for the order.
        MobileSecurePayer.setTestResult("{\"ret_code\":\"2008\",\"ret_msg\":\"处理中\"}");
        TiedCardActivity tied = submitQuickCard(true);
        Intent started = shadowOf(tied).getNextStartedActivity();
        // The bind request carried the card number typed above.
        assertEquals("6222021234567890", backend.last("/app/member/bankCard.html").params.get("number"));
        ChargeWaitingActivity waiting = (ChargeWaitingActivity) follow(started);
        waitUntil(() -> waiting.isFinishing());
        // The waiting screen confirms the same order number the bind screen passed it in no_order.
        assertEquals(started.getStringExtra("no_order"), backend.last("/app/member/returnPayResult.html").params.get("no_order"));
        assertEquals("恭喜您，绑卡成功", ShadowToast.getTextOfLatestToast());
        // After the success toast, the waiting screen opens the setDellPassword trading-password
        // screen.
        assertEquals(SetDealPasswordActivity.class.getName(), shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
    }
}
