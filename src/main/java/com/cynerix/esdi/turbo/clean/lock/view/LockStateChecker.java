/*
 * Asks KeyguardManager whether the keyguard is locked; a missing service counts as unlocked, so
 * false is returned.
 */
package com.cynerix.esdi.turbo.clean.lock.view;

import android.app.KeyguardManager;
import android.content.Context;

public class LockStateChecker {

    public static boolean isDeviceLocked(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }
}
