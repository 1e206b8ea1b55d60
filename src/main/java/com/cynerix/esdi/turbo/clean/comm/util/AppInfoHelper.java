/*
 * Gathers device and app information through Android system services. It formats byte counts for
 * display and finds storage roots that are non-empty; on newer SDKs those roots must also be
 * writable. It also resolves the foreground and launcher packages, maps installed package names to
 * lowercased labels, and checks whether a package has a running process or service. The methods do
 * not depend on each other's call order; they share only the Context and PackageManager kept from
 * construction. Most methods swallow failures and return an empty or partial result instead of
 * throwing.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.StringDecryptor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppInfoHelper {

    private ActivityManager activityManager;

    Context context;
    public long junkSize = 0;
    public long cacheSize = 0;
    public long apkSize = 0;
    public long logSize = 0;
    PackageManager packageManager;
    long tempSize = 0;
    long thumbSize = 0;
    long residualSize = 0;
    long adSize = 0;
    long systemSize = 0;
    long emptySize = 0;
    long obbSize = 0;
    long otherSize = 0;
    List junkFiles = new ArrayList();
    List junkPackages = new ArrayList();
    private int scanDepth = 0;

    private double gbFactor = 1.073741824;

    public AppInfoHelper(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
    }


    public static String formatSize(Context context, long bytes) {
        int unitRes;
        String number;
        // A null context returns an empty string before any arithmetic is done.
        if (context == null) {
            return "";
        }
        // The value is first scaled to KB, then moved up to MB and GB whenever it exceeds 900
        // rather than 1024. For 972,800 bytes, 950 KB exceeds 900, so it becomes about 0.93 with
        // the MB unit. For 500,000 bytes it stays at about 488.3 KB. Zero or negative input stays
        // in KB.
        float f = (0.0f + ((float) bytes)) / 1024.0f;
        if (f > 900.0f) {
            unitRes = R.string.mb;
            f /= 1024.0f;
        } else {
            unitRes = R.string.kb;
        }
        // This check can only pass after the MB step. For 2,000,000,000 bytes: about 1,953,125 KB,
        // then about 1,907 MB, which is above 900, so it becomes about 1.86 GB.
        if (f > 900.0f) {
            f /= 1024.0f;
            unitRes = R.string.gb;
        }
        // One of three decrypted format patterns is chosen by magnitude: under 1, under 10, and 10
        // or more. The unit string from resources is appended directly after the number.
        if (f < 1.0f) {
            number = String.format(StringDecryptor.decrypt(""), f);
        } else if (f < 10.0f) {
            number = String.format(StringDecryptor.decrypt(""), f);
        } else {
            number = String.format(StringDecryptor.decrypt(""), f);
        }
        return number + context.getString(unitRes);
    }

    // Probes write access by creating and deleting a file in the directory.
    public final boolean canWrite(String path) {
        try {
            // The probe file name is decrypted. If a file with that name already exists, it is not
            // created but is still deleted.
            File file = new File(new File(path), StringDecryptor.decrypt(""));
            if (!file.exists()) {
                file.createNewFile();
            }
            file.delete();
            // Returns true whenever no exception occurs. Only a thrown exception gives false, such
            // as an IOException from createNewFile or a NullPointerException for a null path.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Cuts off as many leading characters as the first entry found anywhere in str has.
    public final String stripPrefix(List<String> list, String str) {
        try {
            // Entries are tried in list order and the first one found in str wins. With list
            // [/storage] and str /storage/a, the result is /a. A null str throws inside the try,
            // so null is returned; a null or empty list returns str unchanged.
            for (String prefix : list) {
                if (str.indexOf(prefix) != -1) {
                    return str.substring(prefix.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public final String getForegroundPackage() {
        String packageName = "";
        try {
            // Above SDK 20 the result is the name of the first entry in the running process list.
            // Otherwise it is the package of the first running task's top activity.
            if (Build.VERSION.SDK_INT > 20) {
                packageName = ((ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().get(0).processName;
            } else {
                packageName = ((ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getPackageName();
            }
        } catch (Exception e) {
        }
        // Any failure leaves the empty string as the result, such as an empty list or a null
        // service.
        return packageName;
    }

    public final String getLauncherPackage() {
        String packageName;
        try {
            // The action and the category are both decrypted strings. If resolveActivity finds no
            // match, the null result throws, and that failure, like any other exception, yields
            // the empty string.
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            intent.addCategory(StringDecryptor.decrypt(""));
            packageName = this.context.getPackageManager().resolveActivity(intent, 0x10000).activityInfo.packageName;
        } catch (Exception e) {
            packageName = "";
        }
        return packageName;
    }

    public final Map getInstalledAppLabels() {
        HashMap labels = new HashMap();
        try {
            PackageManager pm = this.context.getPackageManager();
            // Every installed package is queried with flags 0. A package whose label fails to load
            // is skipped. A failure of the outer query returns whatever was collected up to that
            // point.
            for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
                try {
                    String label = String.valueOf(packageInfo.applicationInfo.loadLabel(pm));
                    if (!TextUtils.isEmpty(label)) {
                        // The label is lowercased with the default locale. Empty labels are stored
                        // unchanged under the package name.
                        label = label.toLowerCase();
                    }
                    labels.put(packageInfo.packageName, label);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return labels;
    }

    public final List<String> findJunkDirs() {
        List<String> dirs = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT > 10) {
                // Above SDK 10, each storage volume's path is read through ReflectionUtils and
                // checked against five decrypted values to exclude. Any other path counts only if
                // its directory lists at least one entry.
                StorageVolumeReader remoteStorageManager = new StorageVolumeReader(this.context);
                for (Object obj : remoteStorageManager.getVolumeList()) {
                    String path = ReflectionUtils.readStringProperty(obj);
                    if (!path.equals(StringDecryptor.decrypt("")) && !path.equals(StringDecryptor.decrypt("")) && !path.equals(StringDecryptor.decrypt("")) && !path.equals(StringDecryptor.decrypt("")) && !path.equals(StringDecryptor.decrypt(""))) {
                        File file = new File(path);
                        if (file.listFiles() != null && file.listFiles().length > 0) {
                            // Below SDK 19 a non-empty volume is accepted directly. From SDK 19 on
                            // it must also pass the canWrite probe.
                            if (Build.VERSION.SDK_INT < 19) {
                                dirs.add(path);
                            } else if (canWrite(path)) {
                                dirs.add(path);
                            }
                        }
                    }
                }
            } else if (Environment.getExternalStorageState().equals(StringDecryptor.decrypt(""))) {
                // On SDK 10 and below, only the primary external storage is considered, and only
                // when its state equals a decrypted value.
                File externalStorageDirectory = Environment.getExternalStorageDirectory();

                if (externalStorageDirectory.listFiles() != null && externalStorageDirectory.listFiles().length > 0) {
                    dirs.add(externalStorageDirectory.getPath());
                }
            }
        } catch (Exception | OutOfMemoryError e) {
        }

        // Fall back to the primary external storage when nothing was found.
        try {
            // Exceptions and OutOfMemoryError above are swallowed, so dirs may hold a partial
            // list. A non-empty list skips this step. The primary directory is added only if it
            // lists entries.
            if (dirs.size() == 0) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                if (externalStorageDirectory.listFiles() != null && externalStorageDirectory.listFiles().length > 0) {

                    dirs.add(externalStorageDirectory.getPath());
                }
            }
        } catch (Exception | OutOfMemoryError e) {
        }

        return dirs;
    }

    public final boolean isProcessRunning(String packageName) {
        // An empty or null name returns false before any system service is called.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // The manager is fetched again on every call and stored in the field, overwriting the
        // previous one.
        this.activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : this.activityManager.getRunningAppProcesses()) {
            if (runningAppProcessInfo.pkgList != null) {
                // The name is matched exactly against every package loaded in each process, not
                // just the process name. A package running inside another app's process is
                // therefore found too.
                for (String pkg : runningAppProcessInfo.pkgList) {
                    if (!TextUtils.isEmpty(pkg) && pkg.equals(packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }



    public final boolean isServiceRunning(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        this.activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        // Passing Integer.MAX_VALUE requests every running service without a practical count
        // limit.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : this.activityManager.getRunningServices(Integer.MAX_VALUE)) {
            String packageName = runningServiceInfo.service.getPackageName();
            if (packageName != null) {
                // If the component's package contains the decrypted separator, split treats it as
                // a regular expression and keeps only the piece before the first match. A leading
                // match leaves an empty piece, which the empty check then rejects.
                if (packageName.contains(StringDecryptor.decrypt(""))) {
                    packageName = packageName.split(StringDecryptor.decrypt(""))[0];
                }
                // The comparison is exact and case-sensitive against the given name.
                if (!TextUtils.isEmpty(packageName) && packageName.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

}
