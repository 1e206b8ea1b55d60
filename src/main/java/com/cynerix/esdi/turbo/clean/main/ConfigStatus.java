/*
 * Exposes feature switches read from SettingsStore, each stored as a config string that is parsed
 * into a ScheduleConfig and reduced to its integer state. The get...Status methods return that raw
 * state. The is...Allowed methods read it as three-way: state 0 forces the feature off, state 1
 * forces it on, and any other value defers to a separate stored switch in SettingsStore.
 * isPrimaryMode instead compares a stored flag directly with 1. No results are cached, so every
 * call parses the stored string again.
 */
package com.cynerix.esdi.turbo.clean.main;

import android.content.Context;

import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.SettingsStore;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.bean.ScheduleConfig;

public class ConfigStatus {

    public static boolean isPrimaryMode(Context context) {
        return SettingsStore.getPrimaryModeFlag(context) == 1;
    }

    /**
     * True for any nonzero state, so a negative or unrecognised state also counts as active. The
     * string parsed here comes from SettingsStore.getLanguage.
     */
    public static boolean hasActiveStatus(Context context) {
        String raw = SettingsStore.getLanguage(context);
        ScheduleConfig configs = new ScheduleConfig(raw);
        return configs.state != 0;
    }

    /**
     * Example: a stored state of 2 returns isLockSwitchOn. A state of 0 returns false whatever
     * that switch holds.
     */
    public static boolean isLockSwitchAllowed(Context context) {
        int state = getLockSwitchStatus(context);
        if (state == 0)
            return false;
        if (state == 1)
            return true;
        return SettingsStore.isLockSwitchOn(context);
    }

    public static int getLockSwitchStatus(Context context) {
        String raw = SettingsStore.getLockSwitchConfig(context);
        ScheduleConfig configs = new ScheduleConfig(raw);
        return configs.state;
    }

    public static int getShortcutStatus(Context context) {
        String mode = SettingsStore.getShortcutConfig(context);
        ScheduleConfig configs = new ScheduleConfig(mode);
        return configs.state;
    }

    /**
     * Package-private, unlike the other checks, so only classes in this package can call it. It
     * resolves states the same way as isLockSwitchAllowed.
     */
    static boolean isUnlockCleanAllowed(Context context) {
        int state = getUnlockCleanStatus(context);
        if (state == 0)
            return false;
        if (state == 1)
            return true;
        return SettingsStore.isUnlockCleanEnabled(context);
    }

    public static int getUnlockCleanStatus(Context context) {
        String raw = SettingsStore.getUnlockCleanConfig(context);
        ScheduleConfig configs = new ScheduleConfig(raw);
        return configs.state;
    }

    /**
     * Returns only the raw state. No three-way check exists for this feature, so callers must
     * interpret the value themselves.
     */
    public static int getInstallCleanPopupStatus(Context context) {
        String raw = SettingsStore.getInstallCleanPopupConfig(context);
        ScheduleConfig configs = new ScheduleConfig(raw);
        return configs.state;
    }

    public static boolean isNotificationBarAllowed(Context context) {
        int state = getNotificationBarStatus(context);
        if (state == 0)
            return false;
        if (state == 1)
            return true;
        return SettingsStore.isNotificationBarEnabled(context);
    }

    public static int getNotificationBarStatus(Context context) {
        String raw = SettingsStore.getNotificationBarConfig(context);
        ScheduleConfig configs = new ScheduleConfig(raw);
        return configs.state;
    }

}
