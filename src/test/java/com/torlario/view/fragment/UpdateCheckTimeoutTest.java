/*
 * Holds back the backend's answer to the more tab's update check and shows that its progress
 * dialog stays up through 19 seconds, closes at the 20-second mark, and leaves a network error
 * toast.
 */
package com.torlario.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.TabTestCase;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The more tab's update check: its progress dialog gives up after 20 s without an answer. */
public class UpdateCheckTimeoutTest extends TabTestCase {

    @Test
    public void anUnansweredCheckClosesItsProgressAfterTwentySeconds() throws Exception {
        MainActivity main = main(new Intent());
        tab(main, 3);
        // The lock is held across both clock steps; releasing it earlier could let the answer
        // arrive and close the dialog for another reason.
        synchronized (backend.platform) {   // the server is slow: its answer waits
            click(main.findViewById(R.id.checkRefresh));
            Dialog checking = ShadowDialog.getLatestDialog();
            assertTrue(checking.isShowing());
            // The main looper's clock is moved in two steps, 19 s and then 1 s, so the check
            // proves the dialog closes at 20 s and not before.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
            assertTrue(checking.isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(checking.isShowing());
        }
        // The toast is checked after the lock is released, once the timeout has shown it.
        assertEquals("网络出错，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
