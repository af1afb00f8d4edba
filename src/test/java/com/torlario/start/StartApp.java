/*
 * Robolectric test that runs the app from its launcher activity against a FakeBackend and reports
 * where each launch ends. start() repeats launch() for the runs system property, pressing Back
 * between launches. launch() resolves the launcher intent, then alternates settle() and
 * getNextStartedActivity() to follow each activity the current one starts, until none does.
 * print() lists the visible texts through collect() and renders the window to a PNG. All launches
 * share one application state, so later runs see whatever earlier ones left behind.
 */
package com.torlario.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.torlario.backend.FakeBackend;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): plays the host's part only. It starts the stand-in backend, launches
 * the manifest's launcher activity by its launcher intent, lets time pass, follows each activity the
 * app starts, and prints the screen it lands on (class and visible texts) and writes it as a PNG.
 * It does this for -Druns=N launches (default 2) in the same app state; between launches it presses
 * the system Back key on the screen it landed on, as a user leaving the app would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The backend serves every launch and is stopped in finally, even if a launch throws.
        FakeBackend backend = new FakeBackend().start();
        try {
            // Integer.getInteger reads the runs system property, for example -Druns=3; a missing
            // or non-numeric value gives 2.
            int runs = Integer.getInteger("runs", 2);
            for (int run = 1; run <= runs; run++) {
                Activity landed = launch();
                print(run, landed);
                if (run < runs) {
                    // A full key press, down then up, as the system delivers Back; the activity's
                    // own handling decides what follows.
                    landed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    landed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    settle(3000);
                    // Drains activities started during Back so the next launch does not follow
                    // them. The empty body works because getNextStartedActivity removes what it
                    // returns.
                    while (shadowOf(landed).getNextStartedActivity() != null) { }
                }
            }
        } finally {
            backend.stop();
        }
    }

    /** Launches the launcher activity and follows started activities until none is started. */
    static Activity launch() throws InterruptedException {
        // Built like a home screen's intent: MAIN with the LAUNCHER category, limited to this
        // package.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Only the first match is used; with no launcher activity, get(0) throws
        // IndexOutOfBoundsException.
        ResolveInfo launcher = found.get(0);
        // setClassName makes the intent explicit, so start() can read its component.
        Intent intent = main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity current = start(intent);
        // Each pass lets 3000 ms of app time run, then checks only the newest activity's start
        // queue. The loop returns the first activity that starts nothing within that window.
        while (true) {
            settle(3000);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) return current;
            current = start(next);
        }
    }

    static Activity start(Intent intent) {
        try {
            // getComponent() is null for an implicit intent, so every intent followed here must
            // name its class.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("  started " + cls.getName() + " " + intent.getExtras());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            // setup() drives the activity through create, start, resume and visible, so it is on
            // screen before the clock runs.
            return c.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app's clock run for ms (posted delays fire) while Volley answers arrive. */
    static void settle(long ms) throws InterruptedException {
        // Advances the main looper in 100 ms slices with 20 ms of real sleep each, so Volley
        // replies from worker threads can post back between slices. For example, 3000 ms gives 30
        // slices and about 600 ms of wall time.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // A final idle runs anything already due at the end time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void print(int run, Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== run " + run + ": " + a.getClass().getName());
        for (String t : texts) System.out.println("   " + t);
        // Lays out the decor view at a fixed 480×800, so every screenshot has the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory; run 2 writes target/start/run-2.png,
        // replacing any earlier file.
        File out = new File("target/start/run-" + run + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("   screenshot " + out.getAbsolutePath());
    }

    static void collect(View v, List<String> texts) {
        // isShown also checks ancestors, and returning here skips the whole subtree, so texts
        // inside hidden groups are left out.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // Newlines become spaces so each text prints on one line; texts are collected
            // depth-first in child order.
            texts.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
