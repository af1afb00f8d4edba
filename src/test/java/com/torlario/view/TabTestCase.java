/*
 * Adds to BackendTestCase the steps a user takes through MainActivity: starting it, tapping the
 * bottom indicator, logging in through the account tab's prompt, opening the account centre,
 * picking from popups and dragging lists for their next page. The waits combine three things.
 * asked reads the backend's request log. waitForAnswers polls the Volley queue's set of unfinished
 * requests until it is empty. settle runs the looper for a fixed time. The main field holds the
 * MainActivity from startMain or logIn, so subclass tests can reuse it.
 */
package com.torlario.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.torlario.lib.http.RequestManager;
import com.torlario.view.selfaccount.AccountCenterActivity;
import com.torlario.view.selfaccount.login.LoginActivity;
import java.time.Duration;
import java.util.Set;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.util.ReflectionHelpers;

/** MainActivity and its tabs as the user reaches them. */
public abstract class TabTestCase extends BackendTestCase {

    /** Waits until every request the app has sent is answered and its answer handled. */
    protected static void waitForAnswers() throws InterruptedException {
        // mCurrentRequests is the queue's private set of unfinished requests; it is fetched once,
        // so the queue must not be replaced between this call and the wait.
        Set<?> current = ReflectionHelpers.getField(
                ReflectionHelpers.getStaticField(RequestManager.class, "mRequestQueue"), "mCurrentRequests");
        waitUntil(() -> {
            // Volley guards this set with its own monitor while adding and finishing requests on
            // other threads, so the check takes the same lock.
            synchronized (current) {
                return current.isEmpty();
            }
        });
    }

    /** The shown dialog whose title or message starts with the text, or null. */
    protected static AlertDialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                ShadowAlertDialog shown = shadowOf((AlertDialog) d);
                // String.valueOf turns a missing title or message into "null", so a dialog without
                // one matches only if the text itself starts with "null"; the first showing match
                // is returned.
                if (String.valueOf(shown.getTitle()).startsWith(text) || String.valueOf(shown.getMessage()).startsWith(text)) {
                    return (AlertDialog) d;
                }
            }
        }
        return null;
    }

    /**
     * Set by startMain and logIn; main(Intent) leaves it alone.
     */
    protected MainActivity main;

    /** Starts MainActivity as SplashActivity does; the phone is in touch mode as under a finger. */
    protected MainActivity startMain() {
        // Set before the activity is built, so its views start out in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        return main = main(new Intent());
    }

    /** MainActivity as the splash starts it, or with the extras a caller puts. */
    protected static MainActivity main(Intent intent) {
        // setClass replaces any component already on the intent, so callers pass only flags and
        // extras.
        return start(MainActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * Logs in from the app's start as a user does: the account tab's prompt, LoginActivity, name and
     * password, "登录"; returns the MainActivity the login opens (on the account tab).
     */
    protected MainActivity logIn(String username, String password) throws Exception {
        // openLogin starts one MainActivity and stores it in main; the MainActivity the login
        // opens replaces it below.
        LoginActivity login = openLogin();
        ((TextView) login.findViewById(R.id.et_username)).setText(username);
        ((TextView) login.findViewById(R.id.et_userpassword)).setText(password);
        click(login.findViewById(R.id.tv_login));
        // Waits until the login activity finishes, and only then reads the intent it started.
        waitUntil(() -> login.isFinishing());
        // Counted before the intent is followed, because the new MainActivity's account tab sends
        // this request itself after a delay; comparing with this count tells its request apart
        // from the one the first MainActivity sent.
        long before = asked("/app/member/index.html");
        main = (MainActivity) follow(shadowOf(login).getNextStartedActivity());
        waitUntil(() -> asked("/app/member/index.html") > before);   // the account tab fetches after 500 ms
        waitForAnswers();
        settle();
        return main;
    }

    /** The account tab's prompt, "去登录": the LoginActivity it opens. */
    protected LoginActivity openLogin() throws Exception {
        MainActivity first = startMain();
        tab(first, 2);
        // The prompt may show only after the tab's first answer, so it is polled for.
        waitUntil(() -> dialog("您还未登录") != null);
        click(dialog("您还未登录").getButton(AlertDialog.BUTTON_POSITIVE));
        return (LoginActivity) next(first);
    }

    /** The account centre, from the account tab's title button, once it shows the centre's answer. */
    protected AccountCenterActivity accountCentre(MainActivity main) throws Exception {
        long before = asked("/app/member/personage.html");
        // mFragments is static on MainActivity, so index 2 is read from it rather than from the
        // main passed in.
        click(MainActivity.mFragments[2].getView().findViewById(R.id.title_right));
        AccountCenterActivity centre = (AccountCenterActivity) next(main);
        waitUntil(() -> asked("/app/member/personage.html") > before);
        waitForAnswers();
        return centre;
    }

    /** The shown view of that id in a window of its own (a popup), or null. */
    protected static View popupView(int id) {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View v = wm.getRootView(name).findViewById(id);
            // Popups are attached as separate root views whose names begin with PopupWindow, so a
            // view with the same id in the activity's own tree is skipped.
            if (v != null && v.isShown() && name.startsWith("PopupWindow")) return v;
        }
        return null;
    }

    /** The user taps the row at position of the shown popup's list. */
    protected static void pick(int position) {
        ListView l = (ListView) popupView(R.id.lvGroup);
        // getChildAt counts from the first visible row, so the position is shifted: position 7
        // with row 5 first visible is child 2. A row scrolled out of view comes back null and is
        // built from the adapter instead.
        View row = l.getChildAt(position - l.getFirstVisiblePosition());
        l.performItemClick(row != null ? row : l.getAdapter().getView(position, null, l), position, l.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The finger moves up over the list until it asks the path for its next page, whose answer is handled. */
    protected void nextPage(ListView l, String path) throws InterruptedException {
        long before = asked(path);
        // Up to 20 drags from 250 px to 10 px over the list's parent, stopping as soon as the
        // backend has seen one more request for the path; if none comes there is no failure here,
        // and waitForAnswers returns once the queue is empty.
        for (int k = 0; k < 20 && asked(path) == before; k++) drag((View) l.getParent(), 250, 10);
        waitForAnswers();
    }

    /** A six-digit code other than the one last sent to the phone. */
    protected String wrongCode(String phone) {
        // Picks whichever of the two codes differs from the stored one, so it never equals the
        // code the platform holds; a phone with no code stored gets 000000.
        return "000000".equals(backend.platform.smsCodes.get(phone)) ? "111111" : "000000";
    }

    /** The user taps the bottom indicator's cell for the tab. */
    protected static void tab(MainActivity main, int which) {
        click(((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(which));
    }

    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tab shown (its fragment visible, its indicator label in the selected colour), and only it. */
    protected static void assertShown(MainActivity main, int which) {
        int selected = main.getResources().getColor(R.color.bottom_text_pressed_color);
        ViewGroup indicator = (ViewGroup) main.findViewById(R.id.indicator);
        // Tabs 0 to 3: for each, the fragment's visibility and the selected label colour must both
        // be true exactly when it is the tab asked for.
        for (int i = 0; i < 4; i++) {
            assertEquals("tab " + i, i == which, MainActivity.mFragments[i].isVisible());
            // The label is the second child of each indicator cell.
            TextView label = (TextView) ((ViewGroup) indicator.getChildAt(i)).getChildAt(1);
            assertEquals("label " + i, i == which, label.getCurrentTextColor() == selected);
        }
    }

    /** How many requests to this path the backend has received. */
    protected long asked(String path) {
        // Synchronized on seen because the backend's request threads may add to it while the count
        // runs.
        synchronized (backend.seen) {
            return backend.seen.stream().filter(s -> s.path.equals(path)).count();
        }
    }

    /** Lets an answer that changes nothing on screen arrive and be handled. */
    protected static void settle() throws InterruptedException {
        // Ten rounds of 50 ms looper time and 30 ms real time, about 300 ms of waiting, for
        // answers that have no condition to poll on.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
    }

    /** The shown ListView under v whose adapter is of the given class, or null. */
    protected static ListView list(View v, Class<?> adapter) {
        if (v instanceof ListView && v.isShown()) {
            ListAdapter a = ((ListView) v).getAdapter();
            // A list with headers or footers wraps its adapter, so the wrapped adapter is the one
            // checked against the class.
            if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
            if (adapter.isInstance(a)) return (ListView) v;
        }
        // Depth first: the first matching list in child order is returned.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i), adapter);
                if (l != null) return l;
            }
        }
        return null;
    }

    /** A finger drag on the screen over v, from dy=fromY to dy=toY (px in v), then the list settles. */
    protected static void drag(View v, float fromY, float toY) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        float x = at[0] + v.getWidth() / 2f;
        long down = SystemClock.uptimeMillis(), t = down;
        touch(down, t, MotionEvent.ACTION_DOWN, x, at[1] + fromY);
        // Twenty moves, 20 ms apart, step the finger evenly from fromY to toY; from 250 to 10 that
        // is 12 px per step.
        for (int i = 1; i <= 20; i++) {
            touch(down, t += 20, MotionEvent.ACTION_MOVE, x, at[1] + fromY + (toY - fromY) * i / 20);
        }
        // The finger lifts 500 ms after the last move, and then 600 ms of looper time lets the
        // list finish reacting.
        touch(down, t + 500, MotionEvent.ACTION_UP, x, at[1] + toY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void touch(long down, long t, int action, float x, float y) {
        // Injected through UI automation at screen coordinates, so the event goes to whatever
        // window is under that point, as a real touch would.
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(down, t, action, x, y, 0));
    }
}
