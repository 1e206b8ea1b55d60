/*
 * Checks the install-clean popup: a package removal or addition broadcast starts the out-clean
 * dialog activity unless the setting turns it off. broadcastAndWait calls TcChangeReceiver
 * directly with a package URI, then polls the application's started activities for the dialog
 * screen. The dialog's clean button goes on to the startup screen and finishes the activity. Its
 * cancel button only finishes it.
 */
package com.cynerix.esdi.turbo.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.SettingsStore;
import com.cynerix.esdi.turbo.clean.main.TcStartupActivity;
import com.cynerix.esdi.turbo.clean.outer.TcChangeReceiver;
import com.cynerix.esdi.turbo.clean.outer.TcOutCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OutCleanTest {

    /**
     * The receiver is handed the application as its context, so the activities it starts are read
     * from the application's shadow, not from any activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void removalOpensTheDialogWhoseCleanGoesOn() throws InterruptedException {
        Intent started = broadcastAndWait(Intent.ACTION_PACKAGE_REMOVED);
        assertNotNull(started);
        assertEquals(TcOutCleanActivity.class.getName(), started.getComponent().getClassName());
        // Both removal and addition lead to the same dialog screen.
        assertEquals(TcOutCleanActivity.class.getName(), broadcastAndWait(Intent.ACTION_PACKAGE_ADDED).getComponent().getClassName());

        // The dialog screen is built from the intent the receiver started, so any extras it
        // carries reach it.
        TcOutCleanActivity dialogScreen = Robolectric.buildActivity(TcOutCleanActivity.class, started).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_clean).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(TcStartupActivity.class.getName(), shadowOf(dialogScreen).getNextStartedActivity().getComponent().getClassName());
        // After clean, the dialog is dismissed, the startup screen is started and the host
        // activity finishes, all within the one click.
        assertTrue(dialogScreen.isFinishing());

        // A second instance built from the same intent checks the cancel path on its own: it
        // finishes without starting anything.
        TcOutCleanActivity cancelled = Robolectric.buildActivity(TcOutCleanActivity.class, started).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
    }

    @Test
    public void switchOffShowsNoDialog() throws InterruptedException {
        // Turning the popup setting off makes the receiver start nothing, so the poll runs out and
        // returns null.
        SettingsStore.setInstallCleanPopupEnabled(app, false);
        assertNull(broadcastAndWait(Intent.ACTION_PACKAGE_REMOVED));
    }

    /**
     * Returns only an intent for TcOutCleanActivity; other started activities are read and dropped
     * while polling.
     */
    private Intent broadcastAndWait(String action) throws InterruptedException {
        // as the system delivers it (Robolectric's manifest receivers keep no data scheme)
        new TcChangeReceiver().onReceive(app, new Intent(action, Uri.parse("package:com.example.other")));
        // Up to 40 rounds of 50 ms real sleep and 250 ms of fake looper time cover work the
        // receiver posts or hands to another thread.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(TcOutCleanActivity.class.getName())) {
                return next;
            }
        }
        return null;
    }
}
