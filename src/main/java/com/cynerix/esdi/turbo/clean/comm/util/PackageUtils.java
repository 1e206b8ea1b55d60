/*
 * Supplies package name sets: a fixed set of core system packages, and every installed package
 * flagged as a system app.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.HashSet;
import java.util.Set;

public class PackageUtils {

    // packages that a boost never stops
    public static Set<String> getCriticalPackages() {
        // Builds a new set on each call, so callers may change it freely.
        Set<String> packages = new HashSet<>();
        packages.add("android");
        packages.add("com.android.systemui");
        packages.add("com.android.phone");
        return packages;
    }

    public static Set<String> getSystemPackageNames(Context context) {
        Set<String> packages = new HashSet<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // Skips packages with no ApplicationInfo and keeps those whose FLAG_SYSTEM bit is set.
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                packages.add(info.packageName);
            }
        }
        return packages;
    }
}
