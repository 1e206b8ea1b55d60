/*
 * Gates ad requests on connectivity and on a 30-minute pause that handleLoadError starts. pausedAt
 * begins at 0, so requests are allowed from launch until the first error.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.core.ads.support;

import android.content.Context;

import com.cynerix.esdi.turbo.clean.comm.util.AppUtils;

/**
 * Whether an ad network may be asked now; a network that refused to serve
 * (error 1002, too many requests) is left alone for a while.
 */
public class AdNetworkUtil {

    private static final long PAUSE_MILLIS = 30 * 60 * 1000L;
    private static long pausedAt;

    public static boolean isAvailable(Context context) {
        return AppUtils.isNetworkAvailable(context) && System.currentTimeMillis() - pausedAt > PAUSE_MILLIS;
    }

    public static void handleLoadError(Context context) {
        pausedAt = System.currentTimeMillis();
    }
}
