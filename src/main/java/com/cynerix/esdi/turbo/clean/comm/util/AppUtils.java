/*
 * Static helpers for an Android app: typed SharedPreferences reads and writes, package and version
 * lookups, date and time values, and a cache of package labels. The label cache is one preference
 * string. mapToString turns a Map of package name to label into that string, and stringToMap
 * parses it back. cachePackageLabels fills the cache once on a background thread. getCachedLabel,
 * putCachedLabel and removeCachedLabel each read and parse the whole string again on every call.
 * The short wrappers near the end pass StringDecryptor.decrypt results as keys to savePreference
 * and getPreference. Methods that read TcApplication.appContext need it to be set before they are
 * called.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.comm.AppStrings;
import com.cynerix.esdi.turbo.clean.comm.CipherKeys;
import com.cynerix.esdi.turbo.clean.main.TcApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public class AppUtils {

    private static final String TAG = AppUtils.class.getSimpleName();
    public static int prefsName = 0;

    /**
     * Writes one value, with the put method chosen by the value's runtime type. A value of any
     * other type, or null, adds nothing, though commit still runs. commit writes synchronously, so
     * the value is stored when this returns.
     */
    public static void savePreference(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) editor.putBoolean(key, (boolean) value);
        else if (value instanceof Float) editor.putFloat(key, (float) value);
        else if (value instanceof Integer) editor.putInt(key, (int) value);
        else if (value instanceof Long) editor.putLong(key, (long) value);
        else if (value instanceof String) editor.putString(key, (String) value);
        editor.commit();
    }

    /**
     * Returns null when defAlt is null or cls is none of the five handled classes. Otherwise the
     * default is set before the read, so a ClassCastException leaves the default as the result.
     */
    public static Object getPreference(Context context, String fileName, String key, Class<?> cls, Object defAlt) {
        Object def = null;
        if (defAlt != null) {
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            // All hidden keys share one slot: a value of another type answers the default
            try {
                if (cls == Boolean.class) {
                    // A defAlt of the wrong type falls back to the zero value of cls. For example,
                    // Long.class with an Integer 0 uses 0L, so the later (long) cast by the caller
                    // still works.
                    def = defAlt instanceof Boolean ? (boolean) defAlt : false;
                    def = sp.getBoolean(key, (boolean) def);
                } else if (cls == Float.class) {
                    def = defAlt instanceof Float ? (float) defAlt : 0.0f;
                    def = sp.getFloat(key, (float) def);
                } else if (cls == Integer.class) {
                    def = defAlt instanceof Integer ? (int) defAlt : 0;
                    def = sp.getInt(key, (int) def);
                } else if (cls == Long.class) {
                    def = defAlt instanceof Long ? (long) defAlt : 0L;
                    def = sp.getLong(key, (long) def);
                } else if (cls == String.class) {
                    def = defAlt instanceof String ? (String) defAlt : null;
                    def = sp.getString(key, (String) def);
                }
            } catch (ClassCastException e) {
            }
        }
        return def;
    }

    /**
     * Adds zone and daylight offsets in milliseconds and divides by one hour. Integer division
     * drops the fraction toward zero: +5:30 (19800000 ms) gives 5, and -3:30 gives -3.
     */
    public static int getTimeZoneOffset() {
        Calendar mCalendar = Calendar.getInstance();
        int offset = mCalendar.get(Calendar.ZONE_OFFSET);
        int dst = mCalendar.get(Calendar.DST_OFFSET);
        int timeZoneUtc = (offset + dst) / (60 * 60 * 1000);
        return timeZoneUtc;
    }

    public static String getFullTag() {
        return StringUtils.getDefaultString() + getTagSuffix();
    }

    /**
     * Returns false when there is no active network, when it is not available, or when the lookup
     * throws a RuntimeException.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean result = false;
        try {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (null != networkInfo && networkInfo.isAvailable()) {
                result = true;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getTagSuffix() {
        return StringDecryptor.decrypt("");
    }

    /**
     * This and the next two lookups return "" if the package manager cannot find this app's own
     * package.
     */
    public static String getVersionName() {
        PackageManager pm = TcApplication.appContext.getPackageManager();
        String versionName = "";
        try {
            versionName = pm.getPackageInfo(TcApplication.appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getVersionCode() {
        PackageManager pm = TcApplication.appContext.getPackageManager();
        String versionCode = "";
        try {
            // versionCode is an int, so appending "" turns it into its decimal text.
            versionCode = pm.getPackageInfo(TcApplication.appContext.getPackageName(), 0).versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getPackageName() {
        PackageManager pm = TcApplication.appContext.getPackageManager();
        String packageName = "";
        try {
            packageName = pm.getPackageInfo(TcApplication.appContext.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Reads one string from the application's manifest meta-data bundle. It returns "" when the
     * package lookup fails.
     */
    public static String getMetaDataValue() {
        String metaData = "";
        PackageManager packageManager = TcApplication.appContext.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            metaData = applicationInfo.metaData.getString(StringDecryptor.decrypt(""));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaData;
    }

    public static boolean hasPermission(String permission) {
        return TcApplication.appContext.getPackageManager().checkPermission(permission, TcApplication.appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only when the package is found and its ApplicationInfo has FLAG_SYSTEM set. A
     * missing package gives false.
     */
    public static boolean isSystemApp(String packageName) {
        PackageManager packageManager = TcApplication.appContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 16384);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null package name gives a null Uri. Otherwise the Uri is a decrypted prefix with the
     * package name appended.
     */
    public static Uri getUriForPackage(String packageName) {
        Uri localUri = null;
        if (packageName != null) {
            localUri = Uri.parse(StringDecryptor.decrypt("") + packageName);
        }
        return localUri;
    }

    /**
     * The result depends only on CipherKeys.marketUrl, not on the context.
     */
    public static Uri getMarketUri(Context context) {
        context.getString(R.string.inter_nation_nal);
        return Uri.parse(CipherKeys.marketUrl);
    }

    /**
     * Formats the time, splits the text, and parses the second piece as an int. Any failure, such
     * as fewer than two pieces or a non-numeric piece, returns 0.
     */
    public static int parseDateField(long time) {
        int i = 0;
        try {
            Date localDate = new Date(time);
            String dateM = new SimpleDateFormat(StringDecryptor.decrypt(""),
                    Locale.getDefault()).format(localDate);
            String[] dateFormat = dateM.split(StringDecryptor.decrypt(""));
            i = Integer.valueOf(dateFormat[1]);
        } catch (Exception localException) {
        }
        return i;
    }

    /**
     * Writes key, separator and value for each entry. The second separator goes only between
     * entries, never after the last one. A null value is written as nothing.
     */
    public static String mapToString(Map map) {
        StringBuffer mapstring = new StringBuffer();
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            mapstring.append(entry.getKey().toString()).
                    append(StringDecryptor.decrypt("")).
                    append(entry.getValue() == null ? "" : entry.getValue().toString()).
                    append(iterator.hasNext() ? StringDecryptor.decrypt("") : "");
        }
        return mapstring.toString();
    }

    /**
     * The for header does the work. Each outer token is split again, its first piece becomes the
     * key and its second piece the value, or null if there is none. StringTokenizer returns no
     * empty tokens, so an entry written with an empty value comes back with a null value. If a key
     * repeats, HashMap keeps the later value.
     */
    public static Map stringToMap(String mapstring) {
        Map map = new HashMap();
        StringTokenizer items;
        for (StringTokenizer entries = new StringTokenizer(mapstring, StringDecryptor.decrypt(""));
                entries.hasMoreTokens();
                map.put(items.nextToken(),
                        items.hasMoreTokens() ?
                                items.nextToken() : null))
            items = new StringTokenizer(entries.nextToken(), StringDecryptor.decrypt(""));
        return map;
    }

    /**
     * Builds the label cache only when none is stored yet. The scan over all installed packages
     * runs on a new thread, and the caller returns at once. A later call does nothing while the
     * cache exists.
     */
    public static void cachePackageLabels(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String packageLabelSP = StringDecryptor.decrypt("");
                String appListKey = StringDecryptor.decrypt("");
                SharedPreferences sharedPreferences = context.getSharedPreferences(packageLabelSP, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                if (sharedPreferences.getString(appListKey, null) == null) {
                    Map packageLabelMap = new HashMap();
                    List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
                    for (int i = 0; i < installedPackages.size(); i++) {
                        PackageInfo info = installedPackages.get(i);
                        packageLabelMap.put(info.packageName, info.applicationInfo.loadLabel(context.getPackageManager()).toString());
                    }
                    edit.putString(appListKey, AppUtils.mapToString(packageLabelMap));
                    // commit blocks, but it runs on the worker thread, so the caller is not held
                    // up.
                    edit.commit();
                }
            }
        }).start();
    }

    // The hidden key is shared with values of other types: those read as no labels
    private static String readLabels(SharedPreferences sharedPreferences, String key) {
        try {
            return sharedPreferences.getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * Returns null when there is no cache string or the package is not in it.
     */
    public static String getCachedLabel(Context context, String packageName) {
        String result = null;
        String packageLabelSP = StringDecryptor.decrypt("");
        String appListKey = StringDecryptor.decrypt("");
        SharedPreferences sharedPreferences = context.getSharedPreferences(packageLabelSP, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String str = readLabels(sharedPreferences, appListKey);
        if (str != null) {
            Map<String, String> labelMap = (HashMap<String, String>) stringToMap(str);
            if (labelMap.containsKey(packageName)) {
                result = labelMap.get(packageName);
            }
        }
        return result;
    }

    /**
     * Adds a label only when the cache already exists and has no entry for the package. An
     * existing label is never replaced, and nothing is stored before cachePackageLabels has built
     * the cache.
     */
    public static void putCachedLabel(Context context, String packageName, String label) {
        String packageLabelSP = StringDecryptor.decrypt("");
        String appListKey = StringDecryptor.decrypt("");
        SharedPreferences sharedPreferences = context.getSharedPreferences(packageLabelSP, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String labelStr = readLabels(sharedPreferences, appListKey);
        if (labelStr != null) {
            Map<String, String> labelMap = (HashMap<String, String>) stringToMap(labelStr);
            if (!labelMap.containsKey(packageName)) {
                labelMap.put(packageName, label);
                edit.putString(appListKey, AppUtils.mapToString(labelMap));
                edit.commit();
            }
        }
    }

    /**
     * Returns the removed label and rewrites the cache without it. It returns null and writes
     * nothing when the cache or the entry is missing.
     */
    public static String removeCachedLabel(Context context, String packageName) {
        String result = null;
        String packageLabelSP = StringDecryptor.decrypt("");
        String appListKey = StringDecryptor.decrypt("");
        SharedPreferences sharedPreferences = context.getSharedPreferences(packageLabelSP, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String str = readLabels(sharedPreferences, appListKey);
        if (str != null) {
            Map<String, String> labelMap = (HashMap<String, String>) stringToMap(str);
            if (labelMap.containsKey(packageName)) {
                result = labelMap.get(packageName);
                labelMap.remove(packageName);
                edit.putString(appListKey, AppUtils.mapToString(labelMap));
                edit.commit();
            }
        }
        return result;
    }

    public static void saveTimestamp(Context context, long timestamp) {
        savePreference(context, AppStrings.prefsName, StringDecryptor.decrypt(""), timestamp);
    }

    public static long getStoredLong(Context context) {
        // Passing Integer 0 with Long.class makes getPreference use 0L as the default, so the cast
        // to long always gets a Long.
        return (long) getPreference(context, AppStrings.prefsName, StringDecryptor.decrypt(""), Long.class, 0);
    }

    public static long getStoredLongAgain(Context context) {
        return (long) getPreference(context, AppStrings.prefsName, StringDecryptor.decrypt(""), Long.class, 0);
    }

    public static void saveTimestampAlt(Context context, long timestamp) {
        savePreference(context, AppStrings.prefsName, StringDecryptor.decrypt(""), timestamp);
    }


    /**
     * Finds this process by matching its pid in the running process list. It returns null if no
     * entry matches.
     */
    public static String getProcessName(Context context) {
        String currentProcName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses()) {
            try {
                if (procInfo.pid == pid) {
                    currentProcName = procInfo.processName;
                    break;
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        return currentProcName;
    }

    /**
     * Returns -1 until markLaunchTime has stored a value.
     */
    public static long getLastLaunchTime(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong(StringDecryptor.decrypt(""), -1);
    }

    public static void markLaunchTime(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // apply writes to disk asynchronously, but a read straight after already sees the new
        // value in memory.
        prefs.edit().putLong(StringDecryptor.decrypt(""), System.currentTimeMillis()).apply();
    }


    public static void saveString(Context context, String value) {
        savePreference(context, AppStrings.prefsName, StringDecryptor.decrypt(""), value);
    }

    public static String getStoredString(Context context) {
        // The default "" is used when the key is absent or holds a value of another type.
        return (String) getPreference(context, AppStrings.prefsName, StringDecryptor.decrypt(""), String.class, "");
    }

    public static int getCurrentTimeSeconds() {
        // Milliseconds are divided by 1000 and then parsed back from decimal text, so the count
        // must fit in an int for Integer.valueOf.
        return Integer.valueOf(String.valueOf(new Date().getTime() / 1000));
    }

    // Replaces control characters with spaces
    public static String stripControlChars(String input) {
        // Null or empty input returns "". For example, "a\tb" becomes "a b", because tab is below
        // 32.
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

    /**
     * Reads the label of an APK file that is not installed. When there is no package info or no
     * label, it falls back to the file name, so "/x/y/app.apk" gives "app.apk".
     */
    public static String getApkLabel(Context context, String archiveFilePath) {
        String result = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                // Points the ApplicationInfo at the archive so that loadLabel reads the label from
                // the archive's resources.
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
        // Locale.ENGLISH keeps month and day names the same whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.ENGLISH);
        return format.format(new Date());
    }

    /**
     * Returns null for an empty name, for a package that is not found, or when any lookup step
     * throws.
     */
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
        // The text must have at least two characters, or charAt(1) throws
        // StringIndexOutOfBoundsException.
        char firstChar = text.charAt(0);
        char secondChar = text.charAt(1);
        // All three prefixes are built on every call, even when no marker matches.
        String firstPrefix = StringDecryptor.decrypt("") + appName + StringDecryptor.decrypt("");
        String secondPrefix = StringDecryptor.decrypt("") + appName + StringDecryptor.decrypt("");
        String thirdPrefix = StringDecryptor.decrypt("") + appName + StringDecryptor.decrypt("");
        // 64 is '@', and cases 49 to 51 are '1' to '3'. For example, "@2 ok" becomes secondPrefix
        // followed by " ok". Any other start returns the text unchanged.
        if (firstChar == 64) {
            switch (secondChar) {
                case 49:
                    // The builder is sized to the exact result length: the text minus the two
                    // marker characters plus the prefix.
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
