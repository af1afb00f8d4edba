/*
 * Checks MainActivity's tab switching, the tab index a caller passes under G_CONF.TO_FRAGMENT_KEY,
 * the two-press exit on Back, and the version check that runs after start when updateChecked is
 * false. assertShown from TabTestCase checks both the fragment's visibility and the indicator
 * label's colour. The update tests poll the backend's request log and the shown dialogs.
 */
package com.torlario.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import com.torlario.util.global.G_CONF;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** MainActivity: the tab host, its callers' toFragment, double Back, the update check after start. */
public class MainActivityTest extends TabTestCase {

    @Test
    public void bottomIndicatorSwitchesTabs() {
        MainActivity main = main(new Intent());
        assertShown(main, 0);
        // Indexed by tab, each entry is text expected on screen once that tab shows; the loop ends
        // on tab 0, so switching back from the last tab is checked too.
        String[] titles = {"TorlaRio", "投资理财", "我的账户", "当前版本v2.0.0"};
        for (int which : new int[] {1, 2, 3, 0}) {
            tab(main, which);
            assertShown(main, which);
            assertTrue(titles[which], texts(main.getWindow().getDecorView()).contains(titles[which]));
        }
    }

    @Test
    public void toFragmentFromLoginShowsAccountTab() throws Exception {
        TorlaRioApplication.wzdApp.setSessionVal("isLogin", "1");
        // CLEAR_TOP with tab 2 in the extra mirrors what a caller coming from login passes;
        // isLogin is set first so the account tab opens as logged in.
        Intent fromLogin = new Intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(G_CONF.TO_FRAGMENT_KEY, 2);
        MainActivity main = main(fromLogin);
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(main, 2);
        assertTrue(texts(main.getWindow().getDecorView()).contains("我的账户"));
        tab(main, 0);
        assertShown(main, 0);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        // isExit is static, so a true left by an earlier test would make the first Back exit at
        // once; it is reset before the activity starts.
        ReflectionHelpers.setStaticField(MainActivity.class, "isExit", false);
        MainActivity main = main(new Intent());
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms of looper time runs past the 2 s window, so the next Back counts as a first
        // press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        back(main);
        assertFalse(main.isFinishing());   // the window had passed: the toast again
        back(main);
        assertTrue(main.isFinishing());
    }

    private static void back(MainActivity main) {
        // Both the down and the up are sent, then the looper is idled so that anything the key
        // handling posted runs before the asserts.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateCheckAfterStartOffersNewVersion() throws Exception {
        TorlaRioApplication.updateChecked = false;
        main(new Intent());
        // 4900 ms of looper time stays under the 5 s delay, so no version request should have been
        // sent yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(backend.last("/app/more/appInfo.html"));   // asked 5 s after start
        waitUntil(() -> dialog("发现新版本") != null);
        AlertDialog dialog = dialog("发现新版本");
        assertEquals("发现新版本 2.0.1", shadowOf(dialog).getTitle().toString());
        assertEquals(backend.platform.appInfo.get("androidVersionInfo").getAsString(), shadowOf(dialog).getMessage().toString());
        assertTrue(TorlaRioApplication.updateChecked);
    }

    @Test
    public void updateCheckAfterStartSameVersionOffersNothing() throws Exception {
        TorlaRioApplication.updateChecked = false;
        // With the platform reporting the app's own version the check finds nothing newer, so the
        // test waits on updateChecked instead of a dialog.
        backend.platform.appInfo.addProperty("androidVersion", "2.0.0");
        main(new Intent());
        waitUntil(() -> TorlaRioApplication.updateChecked);
        assertNull(dialog("发现新版本"));
    }
}
