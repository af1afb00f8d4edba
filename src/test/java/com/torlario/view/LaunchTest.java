/*
 * Follows a first launch from SplashActivity. It waits for the splash to start its next screen,
 * checks that the home banners and product rows from the backend were cached in WzdDB, pages
 * through the guide and opens MainActivity. It then launches the splash again and expects it to go
 * straight to MainActivity. launch peeks to wait without consuming the started intent, then takes
 * it.
 */
package com.torlario.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import com.torlario.util.db.WzdDB;
import com.torlario.view.fragment.BannerInfo;
import com.torlario.view.guide.GuideActivity;
import com.torlario.view.homePager.HomeInfo;
import java.util.List;
import org.junit.Test;

public class LaunchTest extends BackendTestCase {

    private Intent launch(Activity splash) throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued, so the get that follows still returns
        // it.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunCachesHomeThenShowsGuideOnceIntoMain() throws Exception {
        SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        Intent next = launch(splash);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        List<?> banners = WzdDB.findAllByClass(BannerInfo.class);
        List<?> rows = WzdDB.findAllByClass(HomeInfo.class);
        assertEquals(backend.platform.banners.size(), banners.size());
        // Row 1 is the second cached product row, checked against a name the platform seeds.
        assertEquals("车宝宝", ((HomeInfo) rows.get(1)).getName());

        Activity guide = follow(next);
        for (int page = 1; page <= 3; page++) {   // the user swipes through the four pages
            ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
        }
        guide.findViewById(R.id.openApp).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // A second splash in the same test comes after the guide has been passed, and its expected
        // next screen is MainActivity, not the guide.
        SplashActivity again = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals(MainActivity.class.getName(), launch(again).getComponent().getClassName());
    }
}
