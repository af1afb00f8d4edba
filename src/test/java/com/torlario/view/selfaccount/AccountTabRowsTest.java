package com.torlario.view.selfaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.torlario.view.R;
import org.junit.Test;

/** The account tab of a logged-in user: its figures and the screens its rows open. */
public class AccountTabRowsTest extends AccountTestCase {

    @Test
    public void showsTheFiguresAndEachRowOpensItsScreen() throws Exception {
        account();
        assertEquals("23022.50", text(main, R.id.total_money));
        assertEquals("356.80", text(main, R.id.apr_money));
        assertTrue(main.findViewById(R.id.dot_borrow).isShown());        // an instalment is due
        assertTrue(main.findViewById(R.id.dot_investment_record).isShown());
        int[] rows = {R.id.recharge, R.id.withdrawal, R.id.borrowing, R.id.rl_capital_subsidiary, R.id.money_record,
            R.id.messagelist_lay, R.id.rl_investment_management, R.id.rl_borrow_management};
        Class<?>[] opens = {RechargeActivity.class, WithdrawalActivity.class, BorrowingActivity.class,
            CapitalSubsidiaryActivity.class, MoneyRecordActivity.class, MessageCenterActivity.class,
            InvestmentManagementActivity.class, BorrowingManagementActivity.class};
        Intent started = null;
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            started = shadowOf(main).getNextStartedActivity();
            assertEquals(opens[i].getName(), started.getComponent().getClassName());
            if (rows[i] == R.id.rl_investment_management) assertEquals("1", started.getStringExtra("investStatus"));
        }
        assertEquals("1", started.getStringExtra("borrowStatus"));
    }

    @Test
    public void helpRunsFromItsIntent() {
        HelpActivity help = start(HelpActivity.class, new Intent());
        assertEquals("帮助", text(help, R.id.title_text));
        click(help.findViewById(R.id.title_left));
        assertTrue(help.isFinishing());
    }
}
