package com.torlario.view.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.torlario.view.BackendTestCase;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import java.time.Duration;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUiAutomation;

/** MainActivity as the splash starts it, driven by clicks and screen touches. */
abstract class TabTestCase extends BackendTestCase {
    protected MainActivity main;

    /** Starts MainActivity as SplashActivity does; the phone is in touch mode as under a finger. */
    protected MainActivity startMain() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        return main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Taps tab i of the bottom bar. */
    protected void tab(int i) {
        ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many requests to this path the backend has received. */
    protected long asked(String path) {
        synchronized (backend.seen) {
            return backend.seen.stream().filter(s -> s.path.equals(path)).count();
        }
    }

    /** Lets an answer that changes nothing on screen arrive and be handled. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
    }

    /** The shown ListView under v whose adapter is of the given class, or null. */
    protected static ListView list(View v, Class<?> adapter) {
        if (v instanceof ListView && v.isShown() && adapter.isInstance(((ListView) v).getAdapter())) return (ListView) v;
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
        for (int i = 1; i <= 20; i++) {
            touch(down, t += 20, MotionEvent.ACTION_MOVE, x, at[1] + fromY + (toY - fromY) * i / 20);
        }
        touch(down, t + 500, MotionEvent.ACTION_UP, x, at[1] + toY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void touch(long down, long t, int action, float x, float y) {
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(down, t, action, x, y, 0));
    }
}
