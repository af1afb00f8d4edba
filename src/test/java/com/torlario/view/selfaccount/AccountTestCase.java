/*
 * Shared steps for the account tab's tests: log in as the seeded user and wait for the user's
 * figures, tap a row and take the screen it starts, and wait on a request path before lists are
 * read. main, asked and the waits come from TabTestCase.
 */
package com.torlario.view.selfaccount;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.TabTestCase;
import java.time.Duration;

/** The account tab's screens, reached as a user does: a login from the app's start, then a row. */
public abstract class AccountTestCase extends TabTestCase {

    /** Logs the seeded user in; the account tab is shown. */
    protected MainActivity account() throws Exception {
        logIn("zhangsan", "abc12345");
        // Waits for any value other than 0.00, so it only suits a user whose total is not zero.
        waitUntil(() -> !"0.00".equals(text(main, R.id.total_money)));   // the tab shows the user's figures
        return main;
    }

    /** The user taps the account tab's row with this id; the screen it opens. */
    protected Activity row(int id) throws Exception {
        click(main.findViewById(id));
        return next(main);
    }

    protected static String opened(Activity a) {
        // Takes the activity's next started intent off the queue and gives its target class name;
        // if nothing was started, getNextStartedActivity gives null and this throws a
        // NullPointerException.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Waits until the path was asked more often than before and the answers are handled. */
    protected void answered(String path, long before) throws InterruptedException {
        waitUntil(() -> asked(path) > before);
        waitForAnswers();
        // Advances the main looper by 100 ms after the answers, so layout work posted by the lists
        // runs before rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the lists lay out their new rows
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }
}
