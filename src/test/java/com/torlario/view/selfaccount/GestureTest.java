package com.torlario.view.selfaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.torlario.view.BackendTestCase;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.Gesture.GestureEditActivity;
import com.torlario.view.selfaccount.Gesture.GestureVerifyActivity;
import com.torlario.view.selfaccount.login.LoginActivity;
import org.junit.Test;

public class GestureTest extends BackendTestCase {

    /** A finger goes down on the first dot of the pattern, over the others, and up. */
    private static void draw(Activity a, String pattern) {
        View grid = a.findViewById(R.id.gesture_container);
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k < pattern.length(); k++) {
            int i = pattern.charAt(k) - '0';
            float x = grid.getWidth() * (i % 3 * 2 + 1) / 6f, y = grid.getHeight() * (i / 3 * 2 + 1) / 6f;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + k, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 99, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static String tip(Activity a) {
        return ((TextView) a.findViewById(R.id.text_tip)).getText().toString();
    }

    @Test
    public void editStoresThePatternOnlyWhenDrawnTwiceAlike() {
        TorlaRioApplication.wzdApp.setSessionVal("gesture", "0");
        GestureEditActivity edit = start(GestureEditActivity.class, new Intent());
        draw(edit, "0125");
        draw(edit, "036");
        assertEquals("0", TorlaRioApplication.wzdApp.getSessionVal("gesture"));
        assertFalse(edit.isFinishing());
        draw(edit, "0125");
        draw(edit, "0125");
        assertEquals("0125", TorlaRioApplication.wzdApp.getSessionVal("gesture"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void verifyLetsOnlyTheStoredPatternIntoMain() {
        TorlaRioApplication.wzdApp.setSessionVal("isLogin", "1");
        TorlaRioApplication.wzdApp.setSessionVal("gesture", "0125");
        GestureVerifyActivity verify = start(GestureVerifyActivity.class, new Intent());
        draw(verify, "036");
        assertEquals(verify.getString(R.string.gesture_wrong), tip(verify));
        assertEquals(null, shadowOf(verify).getNextStartedActivity());
        draw(verify, "0125");
        assertEquals(MainActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aForgottenGestureLogsOutToLogin() {
        TorlaRioApplication.wzdApp.setSessionVal("isLogin", "1");
        TorlaRioApplication.wzdApp.setSessionVal("gesture", "0125");
        GestureVerifyActivity verify = start(GestureVerifyActivity.class, new Intent());
        verify.findViewById(R.id.text_forget_gesture).performClick();
        assertFalse(TorlaRioApplication.wzdApp.hasLogin());
        assertEquals("0", TorlaRioApplication.wzdApp.getSessionVal("gesture"));
        assertEquals(LoginActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }
}
