/*
 * Reads and writes the app's switches and remote-config values in one private SharedPreferences
 * file. Every getter opens the file again and falls back to a default when its key is absent. The
 * notification bar, unlock-clean and install-popup switches default to on, while the lock switch
 * and shortcut flag default to off. Strings default to empty and numbers to zero. Writes go
 * through apply, so a read made just after a write in the same process already sees the new value
 * while the disk write finishes later.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.comm.TcQuickCleanActivity;
import com.cynerix.esdi.turbo.clean.main.TcApplication;

import java.util.Collections;

/**
 * The app's switches and the remote-config values, each under its own key.
 */
public class SettingsStore {

    /**
     * All keys below live in this one file; renaming it or a key leaves stored values unreachable,
     * and readers then fall back to their defaults.
     */
    private static final String FILE = "settings";
    private static final String KEY_NOTIFICATION_BAR = "notification_bar";
    private static final String KEY_UNLOCK_CLEAN = "unlock_clean";
    private static final String KEY_INSTALL_CLEAN_POPUP = "install_clean_popup";
    private static final String KEY_LOCK_SWITCH = "lock_switch";
    private static final String KEY_SHORTCUT = "quick_clean_shortcut";
    private static final String KEY_LANGUAGE = "config_language";
    private static final String KEY_LOCK_MODE = "config_lock_mode";
    private static final String KEY_ACCOUNT = "config_account";
    private static final String KEY_TOKEN = "config_token";
    private static final String KEY_REGION = "config_region";
    private static final String KEY_USER_ID = "config_user_id";
    private static final String KEY_PRIMARY_MODE = "config_primary_mode";
    private static final String KEY_AD_ID_SETTING = "ad_id_setting";
    /**
     * The three prefix keys get the index or type appended, for example ad_click_mode_ plus 3
     * gives ad_click_mode_3, so each index has its own entry.
     */
    private static final String KEY_AD_CLICK_MODE = "ad_click_mode_";
    private static final String KEY_INTERVAL = "fetch_interval_";
    private static final String KEY_COUNTER = "ad_counter_";
    /**
     * The same id is used by addShortcut and removeShortcut, which is how removal finds the
     * shortcut that was added.
     */
    private static final String SHORTCUT_ID = "quick_clean";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * All boolean writes pass here; apply queues the disk write and returns at once.
     */
    private static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isNotificationBarEnabled(Context context) {
        return prefs(context).getBoolean(KEY_NOTIFICATION_BAR, true);
    }

    public static void setNotificationBarEnabled(Context context, boolean enabled) {
        put(context, KEY_NOTIFICATION_BAR, enabled);
    }

    public static boolean isUnlockCleanEnabled(Context context) {
        return prefs(context).getBoolean(KEY_UNLOCK_CLEAN, true);
    }

    public static void setUnlockCleanEnabled(Context context, boolean enabled) {
        put(context, KEY_UNLOCK_CLEAN, enabled);
    }

    public static boolean isInstallCleanPopupEnabled(Context context) {
        return prefs(context).getBoolean(KEY_INSTALL_CLEAN_POPUP, true);
    }

    public static void setInstallCleanPopupEnabled(Context context, boolean enabled) {
        put(context, KEY_INSTALL_CLEAN_POPUP, enabled);
    }

    public static boolean isLockSwitchOn(Context context) {
        return prefs(context).getBoolean(KEY_LOCK_SWITCH, false);
    }

    public static void setLockSwitchOn(Context context, boolean on) {
        put(context, KEY_LOCK_SWITCH, on);
    }

    /**
     * Reports the stored flag only, not whether the launcher still shows the shortcut.
     */
    public static boolean isShortcutAdded(Context context) {
        return prefs(context).getBoolean(KEY_SHORTCUT, false);
    }

    /**
     * On API 25 and above a dynamic shortcut opening TcQuickCleanActivity is added; the flag is
     * written on every API level.
     */
    public static void addShortcut(Context context) {
        if (Build.VERSION.SDK_INT >= 25) {
            // The action is set because a shortcut's intent must carry one.
            Intent intent = new Intent(context, TcQuickCleanActivity.class).setAction(Intent.ACTION_MAIN);
            ShortcutInfo shortcut = new ShortcutInfo.Builder(context, SHORTCUT_ID)
                    .setShortLabel(context.getString(R.string.junk_clean))
                    .setIcon(Icon.createWithResource(context, R.drawable.logo))
                    .setIntent(intent)
                    .build();
            context.getSystemService(ShortcutManager.class).addDynamicShortcuts(Collections.singletonList(shortcut));
        }
        put(context, KEY_SHORTCUT, true);
    }

    /**
     * Mirrors addShortcut: on API 25 and above it removes the dynamic shortcut by its id, and on
     * every level it clears the flag.
     */
    public static void removeShortcut(Context context) {
        if (Build.VERSION.SDK_INT >= 25) {
            context.getSystemService(ShortcutManager.class).removeDynamicShortcuts(Collections.singletonList(SHORTCUT_ID));
        }
        put(context, KEY_SHORTCUT, false);
    }

    /**
     * Each remote-config string getter returns empty when its key has never been written.
     */
    public static String getLanguage(Context context) {
        return prefs(context).getString(KEY_LANGUAGE, "");
    }

    public static String getLockSwitchConfig(Context context) {
        return prefs(context).getString(KEY_LOCK_MODE, "");
    }

    public static String getShortcutConfig(Context context) {
        return prefs(context).getString(KEY_ACCOUNT, "");
    }

    public static String getUnlockCleanConfig(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }

    public static String getInstallCleanPopupConfig(Context context) {
        return prefs(context).getString(KEY_REGION, "");
    }

    public static String getNotificationBarConfig(Context context) {
        return prefs(context).getString(KEY_USER_ID, "");
    }

    /**
     * The integer config values read here all default to 0 when unset.
     */
    public static int getPrimaryModeFlag(Context context) {
        return prefs(context).getInt(KEY_PRIMARY_MODE, 0);
    }

    public static int getAdIdSetting(Context context) {
        return prefs(context).getInt(KEY_AD_ID_SETTING, 0);
    }

    public static int getAdClickMode(Context context, int index) {
        return prefs(context).getInt(KEY_AD_CLICK_MODE + index, 0);
    }

    /**
     * Per-type long stored under fetch_interval_ plus the type; 0 when unset.
     */
    public static long getIntervalValue(Context context, int type) {
        return prefs(context).getLong(KEY_INTERVAL + type, 0);
    }

    /**
     * Reads the current count, 0 when absent, and stores it plus one, so 4 becomes 5. It takes the
     * context from TcApplication.appContext, which must already have been set in
     * TcApplication.onCreate.
     */
    public static void incrementCounter(int index) {
        SharedPreferences sp = prefs(TcApplication.appContext);
        sp.edit().putInt(KEY_COUNTER + index, sp.getInt(KEY_COUNTER + index, 0) + 1).apply();
    }
}
