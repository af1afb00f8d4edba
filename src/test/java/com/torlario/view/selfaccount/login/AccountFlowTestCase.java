/*
 * Helpers for the login-area tests: each performs one action on an activity and then blocks until
 * a visible effect appears, such as a started activity, a toast with given text, or an SMS code
 * recorded by the fake backend. The toast and SMS helpers clear the earlier value first, so a
 * stale toast or code from a previous step cannot end the wait.
 */
package com.torlario.view.selfaccount.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.torlario.view.TabTestCase;
import org.robolectric.shadows.ShadowToast;

/** The login area's screens as a user goes through them. */
public abstract class AccountFlowTestCase extends TabTestCase {

    /** Waits for a to start an activity and returns its class name. */
    protected static String started(Activity a) throws InterruptedException {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Peeks rather than pops, so the intent stays queued for a later getNextStartedActivity or
        // next() call in the same test.
        return shadowOf(a).peekNextStartedActivity().getComponent().getClassName();
    }

    /** Clicks and waits until the toast says text. */
    protected static void clickForToast(Activity a, int id, String text) throws InterruptedException {
        ShadowToast.reset();
        click(a.findViewById(id));
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks and waits for the SMS code the backend sends to the phone; returns it. */
    protected String code(Activity a, int id, String phone) throws InterruptedException {
        backend.platform.smsCodes.remove(phone);
        click(a.findViewById(id));
        waitUntil(() -> backend.platform.smsCodes.containsKey(phone));
        // The code appears before the app has handled the response, so waitForAnswers lets that
        // handling settle before the code is returned.
        waitForAnswers();
        return backend.platform.smsCodes.get(phone);
    }
}
