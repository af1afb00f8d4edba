package com.torlario.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.android.volley.RequestQueue;
import com.torlario.lib.http.RequestManager;
import java.util.Set;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** MainActivity and its tabs as the user reaches them. */
public abstract class TabTestCase extends BackendTestCase {

    /**
     * The request queue is static and outlives the test's app: a request whose answer was still on
     * its way when the last test ended stays "in flight" there and holds back every later request
     * to the same URL. Each test gets the queue a fresh process would build.
     */
    @Before
    public void freshRequestQueue() {
        ((RequestQueue) ReflectionHelpers.getStaticField(RequestManager.class, "mRequestQueue")).stop();
        ReflectionHelpers.setStaticField(RequestManager.class, "mRequestQueue", null);
        RequestManager.init(RuntimeEnvironment.getApplication());
    }

    /** Waits until every request the app has sent is answered and its answer handled. */
    static void waitForAnswers() throws InterruptedException {
        Set<?> current = ReflectionHelpers.getField(
                ReflectionHelpers.getStaticField(RequestManager.class, "mRequestQueue"), "mCurrentRequests");
        waitUntil(() -> {
            synchronized (current) {
                return current.isEmpty();
            }
        });
    }

    /** The shown dialog whose title or message starts with the text, or null. */
    static AlertDialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                ShadowAlertDialog shown = shadowOf((AlertDialog) d);
                if (String.valueOf(shown.getTitle()).startsWith(text) || String.valueOf(shown.getMessage()).startsWith(text)) {
                    return (AlertDialog) d;
                }
            }
        }
        return null;
    }

    /** MainActivity as the splash starts it, or with the extras a caller puts. */
    static MainActivity main(Intent intent) {
        return start(MainActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The user taps the bottom indicator's cell for the tab. */
    static void tab(MainActivity main, int which) {
        click(((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(which));
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The tab shown (its fragment visible, its indicator label in the selected colour), and only it. */
    static void assertShown(MainActivity main, int which) {
        int selected = main.getResources().getColor(R.color.bottom_text_pressed_color);
        ViewGroup indicator = (ViewGroup) main.findViewById(R.id.indicator);
        for (int i = 0; i < 4; i++) {
            assertEquals("tab " + i, i == which, MainActivity.mFragments[i].isVisible());
            TextView label = (TextView) ((ViewGroup) indicator.getChildAt(i)).getChildAt(1);
            assertEquals("label " + i, i == which, label.getCurrentTextColor() == selected);
        }
    }
}
