/*
 * Checks the gesture lock around a login. MainActivity offers to set a gesture when none is
 * stored, but only after a fresh login. The account centre sets, changes and turns off the
 * gesture. Each step is read back from the session value gesture, which is 0 once the lock is off.
 */
package com.torlario.view.selfaccount.Gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.selfaccount.AccountCenterActivity;
import com.torlario.view.selfaccount.login.AccountFlowTestCase;
import java.time.Duration;
import org.junit.Test;

/** The gesture lock after a login: MainActivity's offer and the account centre's rows. */
public class GestureLockTest extends AccountFlowTestCase {

    private static String gesture() {
        return TorlaRioApplication.wzdApp.getSessionVal("gesture");
    }

    /** MainActivity checks the gesture when its update check (5 s after it opens) gets no answer. */
    @Test
    public void afterALoginWithoutGestureMainOffersToSetOneOnce() throws Exception {
        logIn("zhangsan", "abc12345");
        // The backend is stopped so the update check gets no answer, and updateChecked is reset so
        // MainActivity sends it again.
        backend.stop();
        TorlaRioApplication.updateChecked = false;
        MainActivity main = main(new Intent());
        waitUntil(() -> dialog("您还未设置手势密码") != null);
        click(dialog("您还未设置手势密码").getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(GestureEditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main(new Intent());   // still no gesture, but no new login
        // Six seconds pass the 5 s delay, so the check has run and failed before the dialog is
        // looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));   // the update check is sent and fails
        waitForAnswers();
        // No offer appears, because there was no new login since the last one.
        assertNull(dialog("您还未设置手势密码"));
    }

    @Test
    public void theAccountCentreSetsChangesAndTurnsItOff() throws Exception {
        AccountCenterActivity centre = accountCentre(logIn("zhangsan", "abc12345"));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.rl_hand_pwd_off).getVisibility());
        click(centre.findViewById(R.id.rl_image_gestures_off));
        GestureEditActivity edit = (GestureEditActivity) next(centre);
        // The pattern is drawn twice to confirm it, and only then is it stored.
        draw(edit, "0125");
        draw(edit, "0125");
        assertEquals("0125", gesture());

        click(centre.findViewById(R.id.rl_hand_pwd_modify));
        GestureVerifyActivity verify = (GestureVerifyActivity) next(centre);
        // Changing the gesture first asks for the current pattern; the editor opens only after it
        // matches.
        draw(verify, "0125");
        edit = (GestureEditActivity) next(verify);
        draw(edit, "3678");
        draw(edit, "3678");
        assertEquals("3678", gesture());

        click(centre.findViewById(R.id.rl_image_gestures_on));
        verify = (GestureVerifyActivity) next(centre);
        draw(verify, "3678");
        // Turning the lock off after verifying stores 0.
        assertEquals("0", gesture());
    }
}
