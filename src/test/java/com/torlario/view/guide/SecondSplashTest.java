/*
 * Starts the second splash with an empty intent on a first run and checks that it finishes and
 * opens the guide.
 */
package com.torlario.view.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.torlario.view.TabTestCase;
import org.junit.Test;

/** The second splash (not the launcher), started by its intent: on a first run it leads to the guide. */
public class SecondSplashTest extends TabTestCase {

    @Test
    public void firstRunLeadsToTheGuide() throws Exception {
        SplashActivity a = start(SplashActivity.class, new Intent());
        // The splash finishes by itself, so the test waits before reading what it started.
        waitUntil(() -> a.isFinishing());
        assertEquals(GuideActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
