/*
 * Base for the Robolectric tests that need a network. Before each test it starts a FakeBackend and
 * resets static state in the app's libraries that would otherwise carry over from the last test;
 * after each test it stops the backend and clears more of that state. Subclasses build activities
 * from intents with start, follow and next. They wait with waitUntil, which advances the main
 * looper's clock in 50 ms steps while real threads deliver the answers. texts flattens the visible
 * TextViews of a view tree into one newline-separated string for contains checks.
 */
package com.torlario.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.android.volley.RequestQueue;
import com.torlario.backend.FakeBackend;
import com.torlario.lib.http.RequestManager;
import com.torlario.lib.lianlian.MobileSecurePayer;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.tsz.afinal.FinalDb;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Starts the stand-in backend around each test, and waits for the app as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {
    /**
     * Replaced by restartBackend; tests read its platform to seed and inspect state.
     */
    protected FakeBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new FakeBackend().start();
        TorlaRioApplication.updateChecked = true;   // the 5 s update check only where a test asks for it
        // The request queue is static and outlives the test's app: a request whose answer was still on
        // its way when the last test ended stays "in flight" there and holds back every later request
        // to the same URL. Each test gets the queue a fresh process would build.
        ((RequestQueue) ReflectionHelpers.getStaticField(RequestManager.class, "mRequestQueue")).stop();
        // Stopping alone would leave the stopped queue in the field, so the field is cleared
        // before init is called again.
        ReflectionHelpers.setStaticField(RequestManager.class, "mRequestQueue", null);
        RequestManager.init(RuntimeEnvironment.getApplication());
        // The share stand-in (held by the app's static share settings) keeps what the last test shared;
        // each test starts with nothing shared.
        UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
        share.setShareContent(null, null, null, null, 0);
        // Tests assert on lastPlatform and shareCount after a share, so both start from nothing.
        share.lastPlatform = null;
        share.shareCount = 0;
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        // FinalDb keeps one store per file for the process; the next test's app (built before any @Before)
        // opens a fresh one on its own empty database, as a fresh install would.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FinalDb.class, "daoMap").clear();
        MobileSecurePayer.setTestResult(null);   // the payer answers unpaid unless a test sets another answer
    }

    /** After backend.stop(), the network comes back: a new backend on the same platform state (sessions, balances). */
    protected void restartBackend() throws IOException {
        // Passing the old platform keeps its users, sessions and balances, so sessions the app
        // stored before the stop are still in the platform's map.
        backend = new FakeBackend(backend.platform).start();
    }

    /** Runs the main looper (and its clock) until cond holds; Volley answers arrive on other threads. */
    protected static void waitUntil(BooleanSupplier cond) throws InterruptedException {
        // The deadline is 10 s of wall-clock time, not looper time: each round idles the looper
        // for 50 ms of simulated time and sleeps 20 ms of real time so background threads can post
        // their answers, and the assertion fails the test once the 10 s are up.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity the app asked to start, following the intent as the system would. */
    protected static Activity follow(Intent started) throws ClassNotFoundException {
        // The intent is passed on unchanged, so the new activity sees the extras and flags the app
        // put on it; an intent with no component throws here.
        return start(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
    }

    /** A finger goes down on the first dot of the pattern, over the others, and up. */
    protected static void draw(Activity a, String pattern) {
        View grid = a.findViewById(R.id.gesture_container);
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k < pattern.length(); k++) {
            // Each digit 0 to 8 picks a cell of a 3x3 grid, row i/3 and column i%3, and the touch
            // lands at that cell's centre: for digit 5 on a 300x300 grid, x = 300*(2*2+1)/6 = 250
            // and y = 300*(1*2+1)/6 = 150.
            int i = pattern.charAt(k) - '0';
            float x = grid.getWidth() * (i % 3 * 2 + 1) / 6f, y = grid.getHeight() * (i / 3 * 2 + 1) / 6f;
            // The first digit is ACTION_DOWN and the rest are ACTION_MOVE, each 1 ms apart, all
            // sharing the down time t.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + k, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 99, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The activity a started, followed as the system would. */
    protected static Activity next(Activity a) throws Exception {
        return follow(shadowOf(a).getNextStartedActivity());
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The texts of the shown TextViews under v, one per line. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // isShown needs the view and all its ancestors to be visible and attached, so hidden text
        // is left out; the recursion still walks into hidden groups but collects nothing from
        // them.
        if (v.isShown() && v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
