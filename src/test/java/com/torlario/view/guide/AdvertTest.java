/*
 * Starts the advert splash and the floating advert straight from empty intents and checks that
 * both open the first banner's page when tapped. The splash counts down from 3, then goes on to
 * the main screen, or to the gesture lock when the user is logged in and a gesture is stored.
 */
package com.torlario.view.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.TabTestCase;
import com.torlario.view.TorlaRioApplication;
import com.torlario.view.WebViewActivity;
import com.torlario.view.selfaccount.Gesture.GestureVerifyActivity;
import org.junit.Test;

/** The advert splash (GuideActivityTwo) and the floating advert, started by the intent their code reads. */
public class AdvertTest extends TabTestCase {
    /**
     * The link of the backend's first banner, which both advert screens open.
     */
    private static final String FIRST = "http://invest.lender.example/pagers/app/h5/spring.html";

    @Test
    public void advertSplashShowsTheFirstBannerCountsDownThenOpensMain() throws Exception {
        GuideActivityTwo a = start(GuideActivityTwo.class, new Intent());
        TextView time = (TextView) a.findViewById(R.id.time_text);
        assertEquals("跳过(3)", time.getText().toString());
        // Waits for the banner image request, so the banner's link is known before the image is
        // tapped.
        waitUntil(() -> asked("/uploads/advert/spring.png") > 0);   // the first banner's image
        click(a.findViewById(R.id.guide_showImage));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(FIRST, web.getStringExtra("url"));
        // The countdown keeps running after the web page opens, and the splash finishes by itself
        // afterwards.
        waitUntil(() -> "跳过(1)".equals(time.getText().toString()));
        waitUntil(() -> a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skippingWhenLoggedInWithAGestureOpensTheGestureLock() throws Exception {
        logIn("zhangsan", "abc12345");
        // The session values must be set before the splash starts, since skipping reads them to
        // choose the next screen.
        TorlaRioApplication.wzdApp.setSessionVal("gesture", "0124");   // as the gesture screen stores it
        GuideActivityTwo a = start(GuideActivityTwo.class, new Intent());
        click(a.findViewById(R.id.time_button));
        assertEquals(GestureVerifyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void floatingAdvertOpensItsLinkAndCloses() throws Exception {
        FloatPopWindowActivity a = start(FloatPopWindowActivity.class, new Intent());
        // The image gets its click listener only once the advert has loaded.
        waitUntil(() -> a.findViewById(R.id.background_image).hasOnClickListeners());
        click(a.findViewById(R.id.background_image));
        assertEquals(FIRST, shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        click(a.findViewById(R.id.close_window));
        assertTrue(a.isFinishing());
    }
}
