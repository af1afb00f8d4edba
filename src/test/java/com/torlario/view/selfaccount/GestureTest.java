/*
 * Checks the gesture screens through the session values in TorlaRioApplication. The editor keeps
 * nothing when its two drawings differ. A launch while logged in with a stored pattern goes from
 * the splash to the verify screen. That screen lets only the stored pattern through to
 * MainActivity; a forgotten gesture logs out and opens the login screen.
 */
package com.torlario.view.selfaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.torlario.view.BackendTestCase;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.SplashActivity;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.Gesture.GestureEditActivity;
import com.torlario.view.selfaccount.Gesture.GestureVerifyActivity;
import com.torlario.view.selfaccount.login.LoginActivity;
import org.junit.Test;

public class GestureTest extends BackendTestCase {

    private static String tip(Activity a) {
        return ((TextView) a.findViewById(R.id.text_tip)).getText().toString();
    }

    @Test
    public void editKeepsNoPatternDrawnTwiceDifferently() {
        // Starts from 0, so an unchanged value after two different drawings shows nothing was
        // stored.
        TorlaRioApplication.wzdApp.setSessionVal("gesture", "0");
        GestureEditActivity edit = start(GestureEditActivity.class, new Intent());
        draw(edit, "0125");
        draw(edit, "036");
        assertEquals("0", TorlaRioApplication.wzdApp.getSessionVal("gesture"));
        assertFalse(edit.isFinishing());
    }

    /** The next launch while logged in with a gesture: the splash opens the gesture lock. */
    private GestureVerifyActivity launchLocked() throws Exception {
        TorlaRioApplication.wzdApp.setFirstIn();
        TorlaRioApplication.wzdApp.setSessionVal("isLogin", "1");
        TorlaRioApplication.wzdApp.setSessionVal("gesture", "0125");
        // The three session values set above decide where the splash goes.
        SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // The splash's queue is polled with peek, which leaves the intent for next to take.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return (GestureVerifyActivity) next(splash);
    }

    @Test
    public void theNextLaunchLetsOnlyTheStoredPatternIntoMain() throws Exception {
        GestureVerifyActivity verify = launchLocked();
        draw(verify, "036");
        // A wrong pattern shows the gesture_wrong tip and starts nothing.
        assertEquals(verify.getString(R.string.gesture_wrong), tip(verify));
        assertEquals(null, shadowOf(verify).getNextStartedActivity());
        draw(verify, "0125");
        assertEquals(MainActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aForgottenGestureLogsOutToLogin() throws Exception {
        GestureVerifyActivity verify = launchLocked();
        verify.findViewById(R.id.text_forget_gesture).performClick();
        // Forgetting clears the login and resets the stored pattern to 0.
        assertFalse(TorlaRioApplication.wzdApp.hasLogin());
        assertEquals("0", TorlaRioApplication.wzdApp.getSessionVal("gesture"));
        assertEquals(LoginActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }
}
