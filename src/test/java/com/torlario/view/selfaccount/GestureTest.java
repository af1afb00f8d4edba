package com.torlario.view.selfaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
