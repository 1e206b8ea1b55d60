package com.cynerix.esdi.turbo.clean.main;

import android.content.Context;

import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.SettingsStore;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.bean.ScheduleConfig;

public class ConfigStatus {

    public static boolean isPrimaryMode(Context context) {
        return SettingsStore.getPrimaryModeFlag(context) == 1;
    }

    public static boolean hasActiveStatus(Context context) {
        String raw = SettingsStore.getLanguage(context);
        ScheduleConfig configs = new ScheduleConfig(raw);
        return configs.interval != 0;
    }

    public static boolean isAdAllowed(Context context) {
        int state = getStatusCode(context);
        if (state == 0)
            return false;
        if (state == 1)
            return true;
        return SettingsStore.isLockSwitchOn(context);
    }

    public static int getStatusCode(Context context) {
        String raw = SettingsStore.getLockMode(context);
        ScheduleConfig configs = new ScheduleConfig(raw);
        return configs.interval;
    }

    public static int getMode(Context context) {
        String mode = SettingsStore.getAccountName(context);
        ScheduleConfig configs = new ScheduleConfig(mode);
        return configs.interval;
    }

    static boolean isSecondaryAllowed(Context context) {
        int state = getSecondaryStatus(context);
        if (state == 0)
            return false;
        if (state == 1)
            return true;
        return SettingsStore.isUnlockCleanEnabled(context);
    }

    public static int getSecondaryStatus(Context context) {
        String raw = SettingsStore.getToken(context);
        ScheduleConfig configs = new ScheduleConfig(raw);
        return configs.interval;
    }

    public static int getTertiaryStatus(Context context) {
        String raw = SettingsStore.getRegion(context);
        ScheduleConfig configs = new ScheduleConfig(raw);
        return configs.interval;
    }

    public static boolean isTertiaryAllowed(Context context) {
        int state = getQuaternaryStatus(context);
        if (state == 0)
            return false;
        if (state == 1)
            return true;
        return SettingsStore.isNotificationBarEnabled(context);
    }

    public static int getQuaternaryStatus(Context context) {
        String raw = SettingsStore.getUserId(context);
        ScheduleConfig configs = new ScheduleConfig(raw);
        return configs.interval;
    }

}
