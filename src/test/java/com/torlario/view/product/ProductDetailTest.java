/*
 * Checks each product kind's detail screen as reached from the product tab. It covers the figures
 * shown, the countdown against the product's end time, pull-to-refresh, the disabled bid on a full
 * product, the earnings calculator, sharing, a server status message and the network retry view.
 * The figures follow from the backend's product maps: the open amount is the total less
 * account_yes, and the progress is account_yes over the total.
 */
package com.torlario.view.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.torlario.view.R;
import com.torlario.view.selfaccount.InvestmentSuccessActivity;
import com.umeng.socialize.controller.UMServiceFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProductDetailTest extends ProductTestCase {

    /**
     * Joins title, rate, repayment, total, open amount, progress and term with "|", so one
     * assertion compares the whole header.
     */
    private static String shown(Activity a) {
        return String.join("|", text(a, R.id.titleView), text(a, R.id.apr), text(a, R.id.money_jie),
                text(a, R.id.money_total), text(a, R.id.money_tou), text(a, R.id.jindu), text(a, R.id.data));
    }

    /** The countdown shows the time from now to the product's end, as days, hours, minutes and seconds. */
    private void assertCountdown(Activity a, long id) {
        Matcher m = Pattern.compile("(\\d+)天(\\d+)小时(\\d+)分(\\d+)秒").matcher(text(a, R.id.time_remaining));
        assertTrue(text(a, R.id.time_remaining), m.matches());
        // Seconds from the text are ((days × 24 + hours) × 60 + minutes) × 60 + seconds, so
        // 1天2小时3分4秒 gives 93784.
        long shown = ((Long.parseLong(m.group(1)) * 24 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 60 + Long.parseLong(m.group(4));
        // endtime is in seconds, so the clock is divided down to seconds as well.
        long left = ((Number) product(id).get("endtime")).longValue() - System.currentTimeMillis() / 1000;
        assertTrue(shown + " for " + left, Math.abs(shown - left) < 60);   // the screen's clock runs while the test waits
    }

    @Test
    public void eachKindShowsItsProduct() throws Exception {
        // 37500.00 open is 50000 less 12500 sold, which is 25% progress.
        assertEquals("短期宝A001|8.50|一次性还款|50000元|37500.00元|25%|30天", shown(open(2, 101)));
        assertEquals("车宝宝C001|11.00|按月分期|100000元|60000.00元|40%|3月", shown(open(3, 201)));
        Activity gei = open(1, 301);
        assertEquals("给力标G001|13.00|每月还息|200000元|150000.00元|25%|6月", shown(gei));
        assertCountdown(gei, 301);
        assertEquals("否", text(gei, R.id.isadvance));
        Activity jie = open(0, 401);
        assertEquals("借款标J001|12.00|按月分期|30000元|15000.00元|50%|6月", shown(jie));
        assertCountdown(jie, 401);
        // Product 302's end has passed, so the ended text replaces the countdown.
        assertEquals("已经结束", text(open(1, 302), R.id.time_remaining));
    }

    @Test
    public void pullingDownReloadsTheProduct() throws Exception {
        Activity pei = open(2, 101);
        // The change is made on the backend's own product map, so the screen only sees it after a
        // reload.
        product(101).put("account_yes", 20000L);
        drag(pei.findViewById(R.id.refresh_root), 10, 330);
        // 50000 − 20000 = 30000.00 open, and 20000 / 50000 = 40%.
        waitUntil(() -> text(pei, R.id.money_tou).equals("30000.00元"));
        assertEquals("40%", text(pei, R.id.jindu));
    }

    @Test
    public void aFullProductsBidButtonIsDisabled() throws Exception {
        // Product 102 is full (100% in the last test), so its bid is off, unlike 101.
        assertFalse(open(2, 102).findViewById(R.id.bid_now).isEnabled());
        assertTrue(open(2, 101).findViewById(R.id.bid_now).isEnabled());
    }

    @Test
    public void theCalculatorGivesTheEarningsOfAmountRateAndTerm() throws Exception {
        click(open(0, 401).findViewById(R.id.compute));   // 12%, 6 months
        AlertDialog calc = ShadowAlertDialog.getLatestAlertDialog();
        // 600.00 matches 10000 at 12% over 6 months.
        assertEquals("600.00", ((TextView) calc.findViewById(R.id.profits)).getText().toString());
        ((TextView) calc.findViewById(R.id.computeAccount)).setText("5000");
        // Typing 5000 updates the earnings at once: 5000 × 0.12 × 6 / 12 = 300.00.
        assertEquals("300.00", ((TextView) calc.findViewById(R.id.profits)).getText().toString());
        assertEquals("银行活期利息8.75元，是银行利息的", ((TextView) calc.findViewById(R.id.bankProfitsAccount)).getText().toString());
        // 300.00 / 8.75 = 34.29 times the bank interest.
        assertEquals("34.29倍", ((TextView) calc.findViewById(R.id.bankProfitsAccountTimes)).getText().toString());
        calc.cancel();
        click(open(2, 101).findViewById(R.id.compute));   // 8.5%, 30 days
        calc = ShadowAlertDialog.getLatestAlertDialog();
        // 70.83 matches 10000 at 8.5% over 30 of 360 days, and this kind shows its term in days.
        assertEquals("70.83", ((TextView) calc.findViewById(R.id.profits)).getText().toString());
        assertEquals("30天", ((TextView) calc.findViewById(R.id.computeDay)).getText().toString());
    }

    @Test
    public void shareOpensTheBoardWithTheProductsLink() throws Exception {
        click(open(1, 301).findViewById(R.id.title_right));
        // The board is the latest popup window, and the link and title it shares carry product
        // 301's id and name.
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board.isShowing());
        assertEquals("http://m.lender.example/index.php/Home/Invest/product_xq/id/301",
                UMServiceFactory.getUMSocialService("com.umeng.share").targetUrl);
        assertEquals("给力标G001", UMServiceFactory.getUMSocialService("com.umeng.share").shareTitle);
    }

    @Test
    public void aStatusOtherThanOneShowsItsDetail() throws Exception {
        // This is set in beforeTap, after the list has loaded, so only the detail's own request
        // meets the maintenance message.
        open(0, 401, () -> backend.platform.maintenance = "系统维护中");
        waitUntil(() -> dialog("系统维护中") != null);
    }

    @Test
    public void aNetworkErrorShowsTheRetryView() throws Exception {
        // The backend is stopped after the list loads but before the tap; the checked exception is
        // rethrown unchecked because Runnable cannot throw it.
        Activity detail = open(3, 201, () -> {
            try {
                backend.stop();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("网络未连接\n点击重新加载"));
        // The content's pull-to-refresh root stays hidden while the retry text shows.
        assertFalse(detail.findViewById(R.id.refresh_root).isShown());
    }

    @Test
    public void theScreensNothingStartsRunFromTheirIntent() throws Exception {
        startMain();
        for (Class<? extends Activity> c : new Class[] {ProductDetailActivity.class, ProductDetailDuanActivity.class}) {
            // Both detail classes show the same product from the borrowId extra alone, and 2000.00
            // is its open amount.
            Activity a = start(c, new android.content.Intent().putExtra("borrowId", "403"));
            waitUntil(() -> text(a, R.id.titleView).length() > 0);
            assertEquals("借款标J003", text(a, R.id.titleView));
            assertEquals("2000.00元", text(a, R.id.money_tou));
        }
        // The short-term screen also disables the bid for the full product 102.
        Activity full = start(ProductDetailDuanActivity.class, new android.content.Intent().putExtra("borrowId", "102"));
        waitUntil(() -> text(full, R.id.jindu).equals("100%"));
        assertFalse(full.findViewById(R.id.bid_now).isEnabled());
        Activity success = start(InvestmentSuccessActivity.class, new android.content.Intent());
        assertTrue(texts(success.getWindow().getDecorView()).contains("投资成功"));
    }
}
