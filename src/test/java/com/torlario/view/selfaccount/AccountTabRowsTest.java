/*
 * Checks the logged-in account tab against the seeded user. It covers the totals the tab shows,
 * the dots that flag a due instalment and new investment records, and the status extra each
 * management row puts into the screen it starts. A second test starts the help screen on its own
 * and checks that its back button finishes it.
 */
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
    public void showsTheUsersFiguresAndTheTabsItsRowsAskFor() throws Exception {
        account();   // the login lands here
        // The figure is compared as text, so the two-decimal formatting is part of what is
        // checked.
        assertEquals("23022.50", text(main, R.id.total_money));   // balance, bids frozen, to collect
        assertEquals("356.80", text(main, R.id.apr_money));
        assertTrue(main.findViewById(R.id.dot_borrow).isShown());        // an instalment is due
        assertTrue(main.findViewById(R.id.dot_investment_record).isShown());
        click(main.findViewById(R.id.rl_investment_management));
        // Each getNextStartedActivity call takes the intent off Robolectric's queue, so the borrow
        // row's intent is read on its own after the next click.
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("investStatus"));
        click(main.findViewById(R.id.rl_borrow_management));
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("borrowStatus"));
    }

    @Test
    public void helpRunsFromItsIntent() {
        HelpActivity help = start(HelpActivity.class, new Intent());
        assertEquals("帮助", text(help, R.id.title_text));
        click(help.findViewById(R.id.title_left));
        assertTrue(help.isFinishing());
    }
}
