/*
 * Fills in the loan form opened from the account tab's borrowing row and checks what it sends and
 * the receipt. The loan is then followed into the loan-management tabs, where it is revoked. A
 * second test walks the form's checks. A third repays a due instalment and follows the money into
 * the balance, the paid tab and the money records. The backend records each request in seen. The
 * helpers count requests by path and by the mark parameter, and wait for a count to pass its
 * earlier value before lists are read.
 */
package com.torlario.view.selfaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import com.torlario.adapter.BorrowCollectionedAdapter;
import com.torlario.adapter.BorrowCollectioningAdapter;
import com.torlario.adapter.BorrowDiddingAdapter;
import com.torlario.adapter.MoneyRecordAdapter;
import com.torlario.domain.MoneyRecordInfo;
import com.torlario.backend.FakeBackend;
import com.torlario.view.R;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The loan application (account tab's "借款") and "my loans". */
public class BorrowingTest extends AccountTestCase {
    /**
     * BORROW serves the form's load, its code request and its submit alike, so its count is what
     * tells those steps apart.
     */
    private static final String BORROW = "/app/member/addBorrow.html", LOANS = "/app/member/loanManage.html";

    /** Waits until "my loans" asked for that mark more often than before and the answers are handled. */
    private void loaded(String mark, long before) throws InterruptedException {
        // Each loan tab asks LOANS with its own mark, so counting by mark waits for the right tab.
        // The following answered with 0 passes at once on the count and only waits for the answers
        // and the layout.
        waitUntil(() -> marks(mark) > before);
        answered(LOANS, 0);
    }

    private long marks(String mark) {
        // Holds the lock on seen while streaming over it, the same monitor any writer
        // synchronizing on seen uses.
        synchronized (backend.seen) {
            return backend.seen.stream().filter(x -> x.path.equals(LOANS) && mark.equals(x.params.get("mark"))).count();
        }
    }

    private BorrowingActivity form() throws Exception {
        account();
        BorrowingActivity b = (BorrowingActivity) row(R.id.borrowing);
        // The form's first BORROW request loads it; only after its answer is the code row checked.
        answered(BORROW, 0);
        assertTrue(b.findViewById(R.id.rl_verification).isShown());   // this backend asks for a code
        return b;
    }

    private void code(BorrowingActivity b) throws InterruptedException {
        click(b.findViewById(R.id.btn_verification));
        // The code request is BORROW's second ask; the code is then read from the backend's
        // smsCodes for the seeded phone number.
        answered(BORROW, 1);
        type(b, R.id.verification, backend.platform.smsCodes.get("13800138000"));
    }

    @Test
    public void anApplicationIsListedUnderMyLoansAndCanBeRevoked() throws Exception {
        BorrowingActivity b = form();
        type(b, R.id.title, "装修借款");
        type(b, R.id.total_money, "5000");
        type(b, R.id.apr, "10");
        click(b.findViewById(R.id.isDay_btn)); pick(1);   // 月标
        click(b.findViewById(R.id.borrow_time_btn)); pick(2);   // 3个月
        click(b.findViewById(R.id.rl_borrowing_type)); pick(0);   // 按月分期付款
        click(b.findViewById(R.id.rl_data)); pick(1);   // 2天
        code(b);
        click(b.findViewById(R.id.submit));
        answered(BORROW, 2);
        FakeBackend.Seen sent = backend.last(BORROW);
        // The month loan is sent as isDay 0, the 3-month term as month 3, the first repay type as
        // 0 and the 2-day validity as 2.
        assertEquals("0|3|0|2", sent.params.get("isDay") + "|" + sent.params.get("month") + "|"
                + sent.params.get("repayType") + "|" + sent.params.get("validity"));
        BorrowingSuccessActivity done = (BorrowingSuccessActivity) next(b);
        // The receipt shows the title, the amount with 元, the rate with % and the term.
        assertEquals("装修借款\n5000元\n10%\n3个月\n", text(done, R.id.title) + "\n" + text(done, R.id.money) + "\n"
                + text(done, R.id.apr) + "\n" + text(done, R.id.time) + "\n");

        BorrowingManagementActivity m = (BorrowingManagementActivity) row(R.id.rl_borrow_management);
        click(m.findViewById(R.id.bidding));
        loaded("A", 0);
        ListView l = list(root(m), BorrowDiddingAdapter.class);
        // texts(l) is the failure message, so a miss shows what the list held.
        assertTrue(texts(l), texts(l).contains("装修借款"));
        int rows = l.getCount();
        // The new application is taken to be the last row; a long press on its rl view asks to
        // revoke it.
        l.getChildAt(rows - 1).findViewById(R.id.rl).performLongClick();
        click(dialog("您确定撤销此标吗？").getButton(AlertDialog.BUTTON_POSITIVE));
        loaded("A", 1);   // the revoke, then the tab again
        assertNotNull(dialog("此标撤销成功"));
        // The same ListView object is read again, so one fewer row shows the tab reloaded after
        // the revoke.
        assertEquals(rows - 1, l.getCount());
    }

    @Test
    public void theFormChecksItsFieldsAndEachPopupPicksFromItsOwnList() throws Exception {
        BorrowingActivity b = form();
        // The term popup is built from days or months according to the loan type. Switching twice
        // checks that each pick reads from the list built last: index 19 of the day list is 20天.
        click(b.findViewById(R.id.borrow_time_btn)); pick(4);   // 5天: the day list is built
        click(b.findViewById(R.id.isDay_btn)); pick(1);   // 月标
        click(b.findViewById(R.id.borrow_time_btn)); pick(1);   // 2个月: the month list is built last
        click(b.findViewById(R.id.isDay_btn)); pick(0);   // 天标
        click(b.findViewById(R.id.borrow_time_btn)); pick(19);   // 20天
        assertEquals("20天", text(b, R.id.borrow_time));
        type(b, R.id.title, "周转");
        type(b, R.id.verification, "000000");
        type(b, R.id.total_money, "300");
        type(b, R.id.apr, "10");
        click(b.findViewById(R.id.submit));
        // An amount of 300 is refused for the 500 minimum.
        assertEquals("借款总金额不能小于500", ShadowToast.getTextOfLatestToast());
        type(b, R.id.total_money, "5000");
        // A lone dot is no number, yet it gets the rate-range message, as 20 does after it.
        type(b, R.id.apr, ".");
        click(b.findViewById(R.id.submit));
        assertEquals("年利率应在5%~18.8%之间", ShadowToast.getTextOfLatestToast());
        type(b, R.id.apr, "20");
        click(b.findViewById(R.id.submit));
        assertEquals("年利率应在5%~18.8%之间", ShadowToast.getTextOfLatestToast());
        type(b, R.id.apr, "10");
        click(b.findViewById(R.id.submit));
        // With every field valid the form submits; this is only BORROW's second ask because no
        // code was requested, and the backend refuses 000000.
        answered(BORROW, 1);
        assertNotNull(dialog("验证码错误"));
    }

    @Test
    public void repayingADueInstalmentTakesItFromTheBalance() throws Exception {
        account();
        BorrowingManagementActivity m = (BorrowingManagementActivity) row(R.id.rl_borrow_management);
        click(m.findViewById(R.id.collectioning));   // the due tab (it opens there when one is due)
        loaded("B", 0);
        ListView l = list(root(m), BorrowCollectioningAdapter.class);
        assertEquals(1 + 3, l.getCount());   // the header, the total due and two instalments
        // Position 2 is the first instalment, after the header and the total-due row.
        l.performItemClick(l.getChildAt(2), 2, l.getItemIdAtPosition(2));   // the first instalment
        click(m.findViewById(R.id.tv_rebate));
        click(dialog("是否确定还款？").getButton(AlertDialog.BUTTON_POSITIVE));
        // The repayment itself goes to LOANS with mark repayment.
        loaded("repayment", 0);
        assertNotNull(dialog("还款成功"));
        Map<String, Object> user = backend.platform.user("zhangsan");
        // The seeded balance of 20000 less the 2040 instalment.
        assertEquals(20000 - 2040.0, ((Number) user.get("balance")).doubleValue(), 0.001);
        loaded("B", 1);   // the tab reloads
        assertEquals(1 + 2, l.getCount());
        click(m.findViewById(R.id.collectioned));
        loaded("C", 0);
        assertEquals(1 + 3, list(root(m), BorrowCollectionedAdapter.class).getCount());   // the header; two paid before, one now
        // row taps main, which is still the account tab, so the money-records screen opens from
        // there.
        ListView records = list(root(row(R.id.money_record)), MoneyRecordAdapter.class);
        answered("/app/member/accountLog.html", 0);
        // Position 1 skips the header; the repayment is expected as the newest entry, with a
        // negative amount of 2040.0.
        MoneyRecordInfo entry = (MoneyRecordInfo) records.getItemAtPosition(1);   // the first entry, after the header
        assertEquals("还款|-2040.0", entry.getType() + "|" + entry.getMoney());
    }
}
