/*
 * Finds an installed application by the name of its process, using the context's package manager.
 */
package com.cynerix.esdi.turbo.clean.comm;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppInfoLookup {

    private final Context context;

    public AppInfoLookup(Context context) {
        this.context = context;
    }

    // the installed app whose process has this name, or null
    public ApplicationInfo findByProcessName(String processName) {
        // Reads the full installed list on every call and returns the first match, so repeated
        // lookups repeat the whole scan.
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            if (app.processName != null && app.processName.equals(processName)) {
                return app;
            }
        }
        return null;
    }
}
