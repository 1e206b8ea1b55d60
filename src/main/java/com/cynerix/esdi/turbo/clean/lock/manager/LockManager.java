/*
 * One shared instance reports whether the overlay permission is held, opens the system screen to
 * grant it, and asks LockStateChecker whether the keyguard is locked.
 */
package com.cynerix.esdi.turbo.clean.lock.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.cynerix.esdi.turbo.clean.lock.view.LockStateChecker;

/**
 * The lock switch: it may be turned on once the app may draw over other apps.
 */
public class LockManager {

    private static final LockManager instance = new LockManager();

    public static LockManager getInstance() {
        return instance;
    }

    public boolean canEnable(Context context) {
        // Below API 23 this permission is granted at install, so true is returned without a check.
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    public void requestEnable(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a context that is not an activity start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean isLocked(Context context) {
        return LockStateChecker.isDeviceLocked(context);
    }
}
