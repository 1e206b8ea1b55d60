/*
 * Looks up one process's total PSS through ActivityManager, returning it in bytes or 0 when no
 * memory info comes back.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;


public class ProcessMemory {
    public static long getProcessPss(Context context, int pid) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] memInfos = activityManager.getProcessMemoryInfo(new int[]{pid});
        if (memInfos != null && memInfos.length > 0) {
            // getTotalPss is in kilobytes, so 2048 becomes 2097152 bytes.
            return memInfos[0].getTotalPss() * 1024L;
        }
        return 0;
    }
}
