/*
 * Checks the settings screen switches and the side effects they control. Each switch is an
 * ImageView whose drawable resource shows its state; flip() clicks one and asserts the picture
 * swapped between switch_on and switch_off. SettingsStore is then read for the stored value. Other
 * tests cover the support service's notification bar, the unlock broadcast, quick clean's hand-off
 * to the splash, and the version shown on the about screen.
 */
package com.cynerix.esdi.turbo.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerix.esdi.turbo.clean.comm.TcQuickCleanActivity;
import com.cynerix.esdi.turbo.clean.comm.TcSupportService;
import com.cynerix.esdi.turbo.clean.main.TcStartupActivity;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.SettingsStore;
import com.cynerix.esdi.turbo.clean.lock.TcUnLockCleanActivity;
import com.cynerix.esdi.turbo.clean.more.TcAboutActivity;
import com.cynerix.esdi.turbo.clean.more.TcSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void switchesFlipTheirPictureAndStoredValue() {
        TcSettingActivity settings = Robolectric.buildActivity(TcSettingActivity.class).setup().get();
        // Unlock clean and the install popup start on, so one flip turns each off; the shortcut
        // switch starts off, so a flip adds exactly one dynamic shortcut.
        flip(settings, R.id.img_unlock_off_on);
        assertFalse(SettingsStore.isUnlockCleanEnabled(context));
        flip(settings, R.id.img_apkclean_off_on);
        assertFalse(SettingsStore.isInstallCleanPopupEnabled(context));
        flip(settings, R.id.img_short_off_on);
        assertTrue(SettingsStore.isShortcutAdded(context));
        assertEquals(1, context.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());
        // the lock switch turns on once the app may draw over other apps
        ShadowSettings.setCanDrawOverlays(true);
        // Without overlay permission the lock switch is not expected to turn on, so the permission
        // is granted just before the flip.
        flip(settings, R.id.img_off_on);
        assertTrue(SettingsStore.isLockSwitchOn(context));

        // A new activity reads its switch pictures from the stored values, so these asserts show
        // that the flips were saved.
        TcSettingActivity reopened = Robolectric.buildActivity(TcSettingActivity.class).setup().get();
        assertEquals(R.drawable.switch_off, picture(reopened, R.id.img_unlock_off_on));
        assertEquals(R.drawable.switch_on, picture(reopened, R.id.img_short_off_on));
        // Flipping the shortcut switch off again removes the dynamic shortcut, bringing the count
        // back to 0.
        flip(reopened, R.id.img_short_off_on);
        assertEquals(0, context.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());
    }

    @Test
    public void notificationSwitchShowsAndCancelsTheBar() {
        // Creating the service posts the notification bar, looked up by id 10002 in each check
        // here.
        ServiceController<TcSupportService> service = Robolectric.buildService(TcSupportService.class).create();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(shadowOf(manager).getNotification(10002));

        TcSettingActivity settings = Robolectric.buildActivity(TcSettingActivity.class).setup().get();
        // Turning the switch off cancels the bar at once and stores false.
        flip(settings, R.id.img_notification_off_on);
        assertNull(shadowOf(manager).getNotification(10002));
        assertFalse(SettingsStore.isNotificationBarEnabled(context));

        flip(settings, R.id.img_notification_off_on);
        // Turning it back on posts the bar again through the looper, so fake time is run before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(shadowOf(manager).getNotification(10002));
        // the close button's broadcast
        context.sendBroadcast(new Intent(StringDecryptor.decrypt("")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(10002));

        // a service the system stops and starts again brings its bar back
        SettingsStore.setNotificationBarEnabled(context, true);
        // The service controller above is destroyed and a new service is created, as the system
        // would restart it. With the stored flag on, the bar must come back and the close-button
        // receiver must be registered again.
        service.destroy();
        Robolectric.buildService(TcSupportService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(shadowOf(manager).getNotification(10002));
        // and hears the close button again
        context.sendBroadcast(new Intent(StringDecryptor.decrypt("")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(10002));
    }

    @Test
    public void unlockStartsTheCleanOnlyWithItsSwitchOn() {
        Application app = RuntimeEnvironment.getApplication();
        // The unlock switch starts on, so a user-present broadcast opens the unlock clean screen.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TcUnLockCleanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // With the switch off, the same broadcast starts nothing, so the next started activity is
        // null.
        SettingsStore.setUnlockCleanEnabled(app, false);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void quickCleanGoesOnThroughTheSplash() {
        TcQuickCleanActivity quick = Robolectric.buildActivity(TcQuickCleanActivity.class).setup().get();
        // Two seconds of fake time let quick clean run its delay, start the splash and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(TcStartupActivity.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quick.isFinishing());
    }

    @Test
    public void aboutShowsTheVersion() {
        TcAboutActivity about = Robolectric.buildActivity(TcAboutActivity.class).setup().get();
        // The about screen is expected to show the version name 1.0.
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
    }

    /**
     * Reads the picture before the click and expects the other of the two switch drawables after
     * it, so it works whichever state the switch starts in.
     */
    private static void flip(TcSettingActivity settings, int id) {
        ImageView view = settings.findViewById(id);
        int before = picture(settings, id);
        view.performClick();
        assertEquals(before == R.drawable.switch_on ? R.drawable.switch_off : R.drawable.switch_on, picture(settings, id));
    }

    /**
     * getCreatedFromResId gives the drawable resource the ImageView was set from, which is how a
     * switch's state is read without comparing bitmaps.
     */
    private static int picture(TcSettingActivity settings, int id) {
        return shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
