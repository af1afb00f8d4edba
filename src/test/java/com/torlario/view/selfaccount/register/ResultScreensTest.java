/*
 * Starts each result screen with an empty intent and clicks its single button. Nothing waits, so
 * each check reads the queued activity or the finishing flag straight after the click.
 * RegistSuccessActivity leads either to CertificationsActivity or to MainActivity, and
 * RealNameSuccessActivity simply finishes.
 */
package com.torlario.view.selfaccount.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.TabTestCase;
import com.torlario.view.selfaccount.login.CertificationsActivity;
import org.junit.Test;

/** The registration and real-name result screens, started by their intents (nothing in the app starts them). */
public class ResultScreensTest extends TabTestCase {

    @Test
    public void registeredGoesToRealNameVerification() {
        RegistSuccessActivity done = start(RegistSuccessActivity.class, new Intent());
        click(done.findViewById(R.id.tv_to_realname));
        assertEquals(CertificationsActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registeredBrowsesTheApp() {
        RegistSuccessActivity done = start(RegistSuccessActivity.class, new Intent());
        click(done.findViewById(R.id.textview_tolook));
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        // Only the browse path is checked to finish the success screen; the real-name path is not.
        assertTrue(done.isFinishing());
    }

    @Test
    public void realNameVerifiedGoesBack() {
        RealNameSuccessActivity done = start(RealNameSuccessActivity.class, new Intent());
        click(done.findViewById(R.id.textview_realname_end));
        assertTrue(done.isFinishing());
    }
}
