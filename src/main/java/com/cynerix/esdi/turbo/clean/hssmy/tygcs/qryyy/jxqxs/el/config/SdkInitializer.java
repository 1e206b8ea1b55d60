/*
 * Starts third-party services for the current process. initSdks stores the application Context in
 * AppConfig, configures Umeng analytics, initializes EventReporter and limits the location data
 * MoPub uses. Only in the process whose name matches the package name does it then start the
 * remote config fetches. The Context is stored first so that it is already set for everything that
 * follows in the call.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.el.config;

import android.content.Context;
import android.text.TextUtils;

import com.cynerix.esdi.turbo.clean.comm.util.AppUtils;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.EventReporter;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.bean.LocationInfoBean;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.sync.AdConfigUpdater;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.sync.ConfigSyncer;
import com.mopub.common.MoPub;
import com.umeng.analytics.MobclickAgent;

public class SdkInitializer {

    public static void initSdks(Context context) {
        AppConfig.appContext = context.getApplicationContext();

        configureAnalytics(AppConfig.appContext);

        EventReporter.init(AppConfig.appContext);

        // Location given to MoPub is truncated, with precision set to 4, instead of being passed
        // at full precision.
        MoPub.setLocationAwareness(MoPub.LocationAwareness.TRUNCATED);
        MoPub.setLocationPrecision(4);

        // Retrieve the current process' package name.
        String processName = AppUtils.getProcessName(context);
        String packageName = AppUtils.getPackageName();

        // Only the main process sets up the stores.
        if (processName != null && processName.equalsIgnoreCase(packageName)) {
            initStores(context);
        }
    }

    private static void configureAnalytics(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Turns off debug logging, turns on encryption of what is sent, and disables automatic
        // per-activity duration tracking.
        MobclickAgent.setDebugMode(false);
        MobclickAgent.enableEncrypt(true);
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * Both branches run ConfigSyncer.fetchConfig, keyed by the simple class name of the
     * application Context. Only when no saved location exists does AdConfigUpdater.fetchAndStore
     * run first.
     */
    private static void initStores(Context context) {
        LocationInfoBean savedLocation = new LocationInfoBean(context);

        if (TextUtils.isEmpty(savedLocation.getLocation())) {
            AdConfigUpdater adConfigUpdater = AdConfigUpdater.getInstance(context);
            adConfigUpdater.fetchAndStore();
            ConfigSyncer configSyncer = ConfigSyncer.getInstance(context, context.getApplicationContext().getClass().getSimpleName());
            configSyncer.fetchConfig();
        } else {
            ConfigSyncer configSyncer = ConfigSyncer.getInstance(context, context.getApplicationContext().getClass().getSimpleName());
            configSyncer.fetchConfig();
        }
    }
}
