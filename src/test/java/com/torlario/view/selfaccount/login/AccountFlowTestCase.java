package com.torlario.view.selfaccount.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.TabTestCase;
import com.torlario.view.selfaccount.AccountCenterActivity;
import org.robolectric.shadows.ShadowToast;

/** The login area's screens as a user goes through them. */
public abstract class AccountFlowTestCase extends TabTestCase {

    /** The account tab's prompt, "去登录": the LoginActivity it opens. */
    protected LoginActivity openLogin() throws Exception {
        MainActivity first = startMain();
        tab(first, 2);
        waitUntil(() -> dialog("您还未登录") != null);
        click(dialog("您还未登录").getButton(AlertDialog.BUTTON_POSITIVE));
        return (LoginActivity) next(first);
    }

    /** The account centre, from the account tab's title button. */
    protected AccountCenterActivity accountCentre(MainActivity main) throws Exception {
        click(MainActivity.mFragments[2].getView().findViewById(R.id.title_right));
        return (AccountCenterActivity) next(main);
    }

    /** Waits for a to start an activity and returns its class name. */
    protected static String started(Activity a) throws InterruptedException {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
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
        waitForAnswers();
        return backend.platform.smsCodes.get(phone);
    }
}
