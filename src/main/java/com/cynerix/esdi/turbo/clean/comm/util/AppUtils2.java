package com.cynerix.esdi.turbo.clean.comm.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils2 {
    // Replaces control characters with spaces
    public static String stripControlChars(String input) {
        String result = "";
        if (input != null && input.length() > 0) {
            char[] copy = input.toCharArray();

            for (int i = 0; i < copy.length; ++i) {
                if (copy[i] < 32 || copy[i] == 127) {
                    copy[i] = 32;
                }
            }

            result = new String(copy);
        }

        return result;
    }

    public static String getApkLabel(Context context, String archiveFilePath) {
        String result = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                appInfo.sourceDir = archiveFilePath;
                appInfo.publicSourceDir = archiveFilePath;
            }

            try {
                result = appInfo.loadLabel(pm).toString();
            } catch (Exception ex) {
            }
        }

        if (result.equals("")) {
            result = new File(archiveFilePath).getName();
        }

        return result;
    }

    public static String getCurrentDate() {
        SimpleDateFormat format = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.ENGLISH);
        return format.format(new Date());
    }

    public static String getAppLabel(Context context, String packageName) {
        String result = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                if (ai != null) {
                    result = ai.loadLabel(pm).toString();
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    // Replaces a leading "@1", "@2" or "@3" marker with the matching prefix built around appName
    public static String expandMarkers(String text, String appName) {
        char firstChar = text.charAt(0);
        char secondChar = text.charAt(1);
        String firstPrefix = StringDecryptor.decrypt("") + appName + StringDecryptor.decrypt("");
        String secondPrefix = StringDecryptor.decrypt("") + appName + StringDecryptor.decrypt("");
        String thirdPrefix = StringDecryptor.decrypt("") + appName + StringDecryptor.decrypt("");
        if (firstChar == 64) {
            switch (secondChar) {
                case 49:
                    text = (new StringBuilder(text.length() - 2 + firstPrefix.length())).append(firstPrefix).append(text.substring(2)).toString();
                    break;
                case 50:
                    text = (new StringBuilder(text.length() - 2 + secondPrefix.length())).append(secondPrefix).append(text.substring(2)).toString();
                    break;
                case 51:
                    text = (new StringBuilder(text.length() - 2 + thirdPrefix.length())).append(thirdPrefix).append(text.substring(2)).toString();
            }
        }

        return text;
    }

}
