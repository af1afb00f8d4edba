/*
 * Withdraws from the account tab's withdrawal row. The test picks a card, then a city from the
 * province tree, then a branch in AccountBankListActivity. That screen filters branches by typed
 * text and, on a pull, asks the backend again for that city and card. The amount and password
 * follow, then the receipt, the balance and the records are checked. Other tests cover a wrong
 * password, a missing real name or card, and the instructions screen. open waits for the withdraw
 * path to be asked more often than before, since the same path serves the form, the branch search
 * and the submit.
 */
package com.torlario.view.selfaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import com.torlario.adapter.SubBranchBankListAdapter;
import com.torlario.adapter.WithdrawalRecordAdapter;
import com.torlario.view.R;
import com.torlario.view.selfaccount.BankCard.TiedCardActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Withdrawal from the account tab's "提现": card, branch city and branch, amount, receipt, records. */
public class WithdrawalTest extends AccountTestCase {
    private static final String WITHDRAW = "/app/member/withdraw.html";


    private WithdrawalActivity withdrawal(String user, String pw) throws Exception {
        logIn(user, pw);
        return open();
    }

    private WithdrawalActivity open() throws Exception {
        // The count is taken before the row is tapped, because earlier steps in the same test may
        // have asked this path already.
        long before = asked(WITHDRAW);
        WithdrawalActivity w = (WithdrawalActivity) row(R.id.withdrawal);
        answered(WITHDRAW, before);
        return w;
    }

    private static void enter(WithdrawalActivity w, String money, String pw) throws Exception {
        ((TextView) w.findViewById(R.id.withdrawal_money)).setText(money);
        ((TextView) w.findViewById(R.id.withdrawal_pwd)).setText(pw);
        click(w.findViewById(R.id.withdrawal));
        waitForAnswers();
        settle();
    }

    @Test
    public void withdrawToCardWithBranch() throws Exception {
        WithdrawalActivity w = withdrawal("zhangsan", "abc12345");
        click(w.findViewById(R.id.rl_bank_card));
        // Card 0 is the quick card; card 1 is the ordinary card.
        pick(0);
        assertEquals("中国建设银行(5678)(快捷卡)", text(w, R.id.bankCard));

        click(w.findViewById(R.id.rl_bank_address));                     // the province/city tree
        waitForAnswers();
        settle();
        ExpandableListView tree = (ExpandableListView) popupView(R.id.ExpandableListView01);
        tree.performItemClick(null, 0, 0);                                // 北京市 opens
        tree.performItemClick(null, 1, 0);                                // its city
        assertEquals("北京市", text(w, R.id.bank_address));

        click(w.findViewById(R.id.rl_bank_name));
        Intent pickBranch = shadowOf(w).getNextStartedActivity();
        AccountBankListActivity branches = (AccountBankListActivity) follow(pickBranch);
        waitForAnswers();
        settle();
        View root = branches.getWindow().getDecorView();
        assertEquals(1 + 3, list(root, SubBranchBankListAdapter.class).getAdapter().getCount());   // the header and three branches
        ((TextView) branches.findViewById(R.id.txt_input)).setText("海淀");
        settle();
        ListView lv = list(root, SubBranchBankListAdapter.class);
        assertEquals(1 + 1, lv.getAdapter().getCount());
        long before = asked(WITHDRAW);
        // The drag on the list's parent is the pull; it sends a search for the chosen city and
        // card.
        drag((View) lv.getParent(), 10, 330);                            // pull to refresh
        waitUntil(() -> asked(WITHDRAW) > before);
        // cityCode is the city picked in the tree and cardNo the quick card's full number.
        assertEquals("{mark=search, cityCode=110100, cardNo=6217000010012345678}",
                backend.last(WITHDRAW).params.toString());
        waitForAnswers();
        settle();
        lv = list(root, SubBranchBankListAdapter.class);
        // Position getHeaderViewsCount is the first branch after the header; picking it sets a
        // result and finishes the screen.
        shadowOf(lv).performItemClick(lv.getHeaderViewsCount());
        assertEquals(true, branches.isFinishing());
        // The branch screen's result is handed back to w through its shadow, with the intent that
        // started the branch screen.
        shadowOf(w).receiveResult(pickBranch, Activity.RESULT_OK, shadowOf(branches).getResultIntent());
        assertEquals("中国建设银行北京海淀支行", text(w, R.id.bank_name));
        click(w.findViewById(R.id.rl_bank_card));
        pick(1);                                                          // another card drops the branch
        assertEquals("", text(w, R.id.bank_name));
        click(w.findViewById(R.id.rl_bank_card));
        pick(0);
        // Picking another card dropped the branch, so the same result is delivered again before
        // submitting.
        shadowOf(w).receiveResult(pickBranch, Activity.RESULT_OK, shadowOf(branches).getResultIntent());

        enter(w, "1000", "123456");
        WithdrawalSuccessActivity receipt = (WithdrawalSuccessActivity) follow(shadowOf(w).getNextStartedActivity());
        assertEquals("中国建设银行(5678)(快捷卡)", text(receipt, R.id.bank_card));
        assertEquals("1000元", text(receipt, R.id.total_money));
        // The seeded 20000 less the 1000 withdrawn.
        assertEquals(19000.0, (Double) backend.platform.user("zhangsan").get("balance"), 0.001);

        // open counts from the current number of asks, since this test has already asked the path
        // several times.
        w = open();
        click(w.findViewById(R.id.title_right));                         // 提现记录
        WithdrawalRecordActivity records = (WithdrawalRecordActivity) follow(shadowOf(w).getNextStartedActivity());
        ListView rows = list(records.getWindow().getDecorView(), WithdrawalRecordAdapter.class);
        waitUntil(() -> rows.getChildCount() > 1 + 1);   // past the header
        // Only this withdrawal is listed, so the total equals its amount.
        assertEquals("提现总额（元）\n1000.00\n提现\n1000.00\n", texts(rows).replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\n", ""));
    }

    @Test
    public void wrongPasswordShowsDetail() throws Exception {
        WithdrawalActivity w = withdrawal("zhangsan", "abc12345");
        click(w.findViewById(R.id.rl_bank_card));
        pick(1);                                                          // the ordinary card: no branch
        enter(w, "100", "000000");
        // Here the wrong password comes back as a toast, not a dialog, and the balance stays at
        // the seeded 20000.
        assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(20000.0, (Double) backend.platform.user("zhangsan").get("balance"), 0.001);
    }

    @Test
    public void withoutRealNameGoesToCertification() throws Exception {
        // Blanking lisi's real name makes the screen ask for certification before anything else.
        backend.platform.user("lisi").put("realName", "");
        WithdrawalActivity w = withdrawal("lisi", "lisi2024");
        click(dialog("您还未进行实名认证").getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(CertificationActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutCardGoesToBindOne() throws Exception {
        // lisi has no card, so the screen sends the user to TiedCardActivity.
        WithdrawalActivity w = withdrawal("lisi", "lisi2024");
        click(dialog("您还未绑定任何银行卡").getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(TiedCardActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void instructionsScreenShowsItsTitle() throws Exception {
        WithdrawalInstructionsActivity a = start(WithdrawalInstructionsActivity.class, new Intent());
        // The title bar holds only the back text and the title.
        assertEquals("返回\n提现说明\n", texts(a.findViewById(R.id.moneytitle)));
    }
}
