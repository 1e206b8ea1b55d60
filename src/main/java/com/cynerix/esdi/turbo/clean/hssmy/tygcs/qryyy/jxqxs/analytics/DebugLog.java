/*
 * Sends a tag and message to Android's error-level log only when isDebugEnabled approves, so log()
 * writes nothing.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics;

import android.util.Log;

public class DebugLog {
    // Debug output is always switched off
    private static boolean isDebugEnabled() {
		return false;
    }

    public static void log(String TAG, String msg) {
        if (isDebugEnabled())
            Log.e(TAG, msg);
    }
}
