/*
 * Scans the running app processes and kills the apps chosen from that scan. postRunningProcesses
 * skips this app and any process whose package is not installed. It posts one BeanHolder per
 * remaining process on the default EventBus, then a CodeHolder(2) to end the batch. It also
 * records each pid's package in a shared map. kill later looks up the package by pid in that map,
 * so a pid can only be killed after a scan has recorded it.
 */
package com.cynerix.esdi.turbo.clean.adfg.bean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cynerix.esdi.turbo.clean.comm.model.BeanHolder;
import com.cynerix.esdi.turbo.clean.comm.model.CodeHolder;
import com.cynerix.esdi.turbo.clean.comm.util.AppInfoHelper;
import com.cynerix.esdi.turbo.clean.comm.util.ProcessMemory;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lists the running app processes as ProcessInfo beans (type is the pid) and kills them by that type.
 */
public class ProcessCleaner {

    /**
     * Maps pid to package name and is written from whatever thread runs the scan, hence the
     * concurrent map; entries stay until a later scan overwrites the same pid.
     */
    private static final Map<Integer, String> scannedPackages = new ConcurrentHashMap<>();

    public static void postRunningProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Uses the first package loaded in the process and falls back to the process name
                // when the process reports no packages.
                String pkg = process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0] : process.processName;
                // Leaves this app's own process out of the list, so it can never be offered for
                // killing.
                if (context.getPackageName().equals(pkg)) {
                    continue;
                }
                try {
                    // Throws NameNotFoundException for a process name that is no installed
                    // package, and the catch below drops that process silently.
                    ApplicationInfo app = pm.getApplicationInfo(pkg, 0);
                    ProcessInfo info = new ProcessInfo();
                    info.type = process.pid;
                    info.packageName = pkg;
                    info.label = String.valueOf(app.loadLabel(pm));
                    info.system = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    info.memory = ProcessMemory.getProcessPss(context, process.pid);
                    // Stores the package before the bean is posted, so a subscriber that reacts at
                    // once with kill(pid) already finds it.
                    scannedPackages.put(process.pid, pkg);
                    EventBus.getDefault().post(new BeanHolder(info));
                } catch (PackageManager.NameNotFoundException e) {
                    // not an installed app
                }
            }
        }
        // Posted after the loop even when getRunningAppProcesses returned null, so listeners
        // always get the end-of-list signal.
        EventBus.getDefault().post(new CodeHolder(2));
    }

    /**
     * type is the pid stored in ProcessInfo.type; a pid never scanned does nothing, and a known
     * one stops every background process of its package, not just that pid.
     */
    public static void kill(ActivityManager am, int type) {
        String pkg = scannedPackages.get(type);
        if (pkg != null) {
            am.killBackgroundProcesses(pkg);
        }
    }

    public static String getLauncherPackage(Context context) {
        return new AppInfoHelper(context).getLauncherPackage();
    }
}
