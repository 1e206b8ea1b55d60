/*
 * Writes each deleted path to the debug log under this class's simple name.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import android.util.Log;

public class DeleteLogger {

    private static final String TAG = DeleteLogger.class.getSimpleName();

    public static void logDeletedPath(String path) {
        Log.d(TAG, path);
    }
}
