/*
 * Bids on product 401 through its detail and bid screens against the test backend, checking
 * balances, the screen's own input checks, refusals, a lost session and a stopped network. Each
 * test logs in where needed and reaches the bid screen with tap(open(...), R.id.bid_now). It
 * submits through bid and then waits on the latest toast, since answers arrive off the test
 * thread. Request counts from asked tell whether the tender or the info request was sent.
 */
package com.torlario.view.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.torlario.adapter.InvestmentRecordAdapter;
import com.torlario.view.R;
import com.torlario.view.selfaccount.login.LoginActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BidTest extends ProductTestCase {
    /**
     * Paths of the tender request and of the bid info request, counted through asked.
     */
    private static final String TENDER = "/app/borrow/appTender.html", INFO = "/app/borrow/appTenderInfo.html";

    /**
     * Polls until the latest toast equals text, because toasts only follow asynchronous answers.
     */
    private void toast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBidMovesTheAmountFromTheBalanceIntoTheProduct() throws Exception {
        logIn("zhangsan", "abc12345");
        Activity bid = tap(open(0, 401), R.id.bid_now);   // 12%, 6 months
        assertEquals("可用余额20000.00元", ((TextView) bid.findViewById(R.id.withdrawal_money)).getHint().toString());
        ((TextView) bid.findViewById(R.id.withdrawal_money)).setText("1000");
        // Earnings of 1000 at 12% over 6 months: 1000 × 0.12 × 6 / 12 = 60.00.
        assertEquals("60.00元", text(bid, R.id.tv_earnings_money));
        bid(bid, "1000", "123456");
        toast("投标成功！");
        assertTrue(bid.isFinishing());

        Activity detail = open(0, 401);
        // The open figure falls by the bid: 15000.00 before (see ProductDetailTest) less 1000.
        assertEquals("14000.00元", text(detail, R.id.money_tou));
        Activity record = tap(detail, R.id.rl_investment_record);
        waitUntil(() -> list(record.getWindow().getDecorView(), InvestmentRecordAdapter.class).getCount() > 1 + 1);   // the header, the title row and more
        // Child 2 is the first record row after the header and the title row, and it must be this
        // user's 1000.00 bid.
        assertTrue(texts(list(record.getWindow().getDecorView(), InvestmentRecordAdapter.class).getChildAt(2)).matches("zhangsan\n.+\n1000.00元\n"));
        Activity again = tap(open(0, 401), R.id.bid_now);
        // 20000.00 less the 1000 just bid.
        assertEquals("可用余额19000.00元", ((TextView) again.findViewById(R.id.withdrawal_money)).getHint().toString());
    }

    @Test
    public void theShortTermScreenTellsTheBidWhetherAProductPasswordIsAsked() throws Exception {
        logIn("zhangsan", "abc12345");
        Activity detail = start(ProductDetailDuanActivity.class, new Intent().putExtra("borrowId", "401"));
        waitUntil(() -> text(detail, R.id.titleView).length() > 0);
        assertEquals(View.GONE, tap(detail, R.id.bid_now).findViewById(R.id.rl_pwd).getVisibility());
    }

    @Test
    public void notLoggedInTheBidButtonOffersTheLogin() throws Exception {
        Activity detail = open(0, 401);
        click(detail.findViewById(R.id.bid_now));
        click(dialog("您还未登录，是否去登录？").getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theScreensOwnChecksStopTheBid() throws Exception {
        logIn("zhangsan", "abc12345");
        Activity bid = tap(open(0, 401), R.id.bid_now);
        ((TextView) bid.findViewById(R.id.withdrawal_money)).setText(".");
        click(bid.findViewById(R.id.submit));
        toast("请输入正确的投资金额!");
        ((TextView) bid.findViewById(R.id.withdrawal_money)).setText("30");
        click(bid.findViewById(R.id.submit));
        toast("输入的投资金额不能低于50元!");
        ((TextView) bid.findViewById(R.id.withdrawal_money)).setText("20001");
        click(bid.findViewById(R.id.submit));
        toast("输入的金额不能高于您的可用余额！");
        bid(bid, "100", "12345");
        toast("请输入6~20位密码的字母和数字！");
        waitForAnswers();
        // None of the rejected attempts reached the tender path.
        assertEquals(0, asked(TENDER));
    }

    @Test
    public void aRefusalShowsItsDetailAndAFreshTokenIsFetched() throws Exception {
        logIn("zhangsan", "abc12345");
        Activity bid = tap(open(0, 401), R.id.bid_now);
        // Info requests so far, so the wait below can tell when a new one is made.
        long before = asked(INFO);
        bid(bid, "100", "654321");
        toast("交易密码错误");
        waitUntil(() -> asked(INFO) > before);
        waitForAnswers();
        // After the refusal the screen fetched the info again, so this bid goes out with the new
        // token; 20000 − 15000 leaves the 5000 checked below.
        bid(bid, "15000", "123456");   // with the fresh token
        toast("投标成功！");
        assertEquals(5000.0, (Double) backend.platform.user("zhangsan").get("balance"), 0.001);
    }

    @Test
    public void aLostSessionLeadsToTheLoginPrompt() throws Exception {
        logIn("zhangsan", "abc12345");
        Activity detail = open(0, 401);
        Activity bid = tap(detail, R.id.bid_now);
        // Sessions are dropped on the server only, so the bid request is the first to meet the
        // lost session.
        backend.platform.sessions.clear();
        bid(bid, "100", "123456");
        toast("请先登录");
        waitUntil(() -> dialog("您还未登录，是否去登录？") != null);
        waitForAnswers();
        long before = asked(INFO);
        // A later bid_now tap on the detail must also ask for the info again and end at the login
        // prompt.
        click(detail.findViewById(R.id.bid_now));
        waitUntil(() -> dialog("您还未登录，是否去登录？") != null && asked(INFO) > before);
    }

    @Test
    public void aNetworkErrorOnBiddingShowsItsToast() throws Exception {
        logIn("zhangsan", "abc12345");
        Activity detail = open(0, 401);
        backend.stop();
        click(detail.findViewById(R.id.bid_now));
        toast("网络未连接，请检查网络设置后再试");
    }
}
