/*
 * Before each test, sets a fixed non-null device id on the shadow TelephonyManager. In JUnit 4 a
 * superclass @Before runs before a subclass's own, so subclass setup already sees the id.
 */
package com.torlario.view.usercenter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import com.torlario.view.TabTestCase;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Screens on the /app2 paths sign each request with the phone's device id (a null one cannot
 * be signed); the host's phone has one, as a phone does.
 */
public abstract class SignedTestCase extends TabTestCase {

    @Before
    public void phoneHasADeviceId() {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000001");
    }
}
