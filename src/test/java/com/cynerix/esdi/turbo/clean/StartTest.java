/*
 * Checks the start of the app: the splash goes on to the main screen, and each main-screen entry
 * opens its feature. The splash is given three seconds of fake time, the main screen is built from
 * the intent it started, and a 720x1280 PNG of that screen is written under target. assertOpens
 * clicks an entry and compares the next started activity's class.
 */
package com.cynerix.esdi.turbo.clean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cynerix.esdi.turbo.clean.adfg.TcPBActivity;
import com.cynerix.esdi.turbo.clean.frtd.TcJCActivity;
import com.cynerix.esdi.turbo.clean.main.MainActivity;
import com.cynerix.esdi.turbo.clean.main.TcStartupActivity;
import com.cynerix.esdi.turbo.clean.more.TcSettingActivity;
import com.cynerix.esdi.turbo.clean.smanager.TcAppManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Native graphics make decor-view drawing produce real pixels, so the saved PNG shows the screen
 * rather than a blank bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void splashLandsOnMainScreen() throws IOException {
        ActivityController<TcStartupActivity> splash = Robolectric.buildActivity(TcStartupActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building the main screen from the splash's own intent keeps any extras the splash
        // passes.
        saveScreen(Robolectric.buildActivity(MainActivity.class, next).setup().get(), new File("target/main-screen.png"));
    }

    // the screen as a person sees it, drawn at a phone's size
    private static void saveScreen(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Exact 720x1280 measure specs fix the window size regardless of the configured device, so
        // the bitmap and layout sizes match.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Quality 100 is passed, but PNG compression is lossless either way; the stream is closed
        // even if compress throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void mainScreenEntriesOpenTheirJobs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertOpens(main, R.id.main_junk_clean, TcJCActivity.class);
        assertOpens(main, R.id.main_phone_boost, TcPBActivity.class);
        assertOpens(main, R.id.main_app_manager, TcAppManageActivity.class);
        assertOpens(main, R.id.main_settings, TcSettingActivity.class);
    }

    /**
     * Each call reads the next started activity from the queue, so entries checked one after
     * another each see only their own start.
     */
    private static void assertOpens(MainActivity main, int entry, Class<?> job) {
        View view = main.findViewById(entry);
        view.performClick();
        assertEquals(job.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
