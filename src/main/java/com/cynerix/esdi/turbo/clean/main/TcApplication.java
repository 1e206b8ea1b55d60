/*
 * Process-wide holder. onCreate publishes the instance and application context in static fields
 * that other classes read without a Context, records the start time, initialises the SDKs and
 * registers a receiver for unlocks. It also keeps scan state shared between screens, the lazily
 * built map of installed app labels, and two string sets returned live to callers. The statics are
 * null until onCreate runs, so nothing may read them earlier.
 */
package com.cynerix.esdi.turbo.clean.main;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.comm.AppStrings;
import com.cynerix.esdi.turbo.clean.comm.bean.JunkInfo;
import com.cynerix.esdi.turbo.clean.comm.model.MemoryStats;
import com.cynerix.esdi.turbo.clean.comm.util.AppInfoHelper;
import com.cynerix.esdi.turbo.clean.frtd.model.BaseJunk;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.EventReporter;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.el.config.SdkInitializer;
import com.cynerix.esdi.turbo.clean.lock.TcUnLockCleanActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TcApplication extends Application {

    public static final String KEY_APP_RULES = StringDecryptor.decrypt("");

    public static TcApplication instance;
    public static Context appContext;
    public static int launchTimes;
    public static int pendingCount;
    public static int statusCode;
    public static String sessionTag;
    public static List<JunkInfo> pendingItems;

    private static long storedInstallTime;

    private Map<String, String> cacheMap;
    private List<BaseJunk> itemList;
    private long timestamp;
    private final HashSet<String> selectedSet = new HashSet<>();
    private final HashSet<String> tagSet = new HashSet<>();
    private boolean enabledFlag;
    private long startTime;
    private long endTime;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        // Holds the current time at each process start; nothing here stores it to disk.
        storedInstallTime = System.currentTimeMillis();
        SdkInitializer.initSdks(this);
        // Registered at run time, so the receiver is live only while the process runs.
        // ACTION_USER_PRESENT arrives after the user unlocks, and the clean screen starts only
        // when ConfigStatus allows it.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ConfigStatus.isUnlockCleanAllowed(context)) {
                    // NEW_TASK is needed because the receiver's context is not an activity.
                    context.startActivity(new Intent(context, TcUnLockCleanActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    public static TcApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static long getStoredInstallTime() {
        return storedInstallTime;
    }

    // asks the whitelist for its current state
    public static void postUpdateEvent() {
        // Posts a new MemoryStats object to every subscriber of that type on the default EventBus.
        EventBus.getDefault().post(new MemoryStats());
    }

    public void sendScreenView(String screen) {
        EventReporter.logEvent(screen);
    }

    public void onPageResumed(String screen) {
        sendScreenView(screen);
    }

    public void onBoostFinished() {
        EventReporter.logEvent(AppStrings.EVENT_BOOST);
    }

    public SharedPreferences getPrefs() {
        return getSharedPreferences(AppStrings.prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Built on the first call and reused after that, so apps installed later are missing until the
     * process restarts; synchronized keeps it to one build.
     */
    public synchronized Map<String, String> getCacheMap() {
        if (cacheMap == null) {
            cacheMap = new AppInfoHelper(this).getInstalledAppLabels();
        }
        return cacheMap;
    }

    public void setItemList(List<BaseJunk> itemList) {
        this.itemList = itemList;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the live set; callers edit it in place and share it across screens.
     */
    public HashSet<String> getSelectedSet() {
        return selectedSet;
    }

    public HashSet<String> getTagSet() {
        return tagSet;
    }

    public void setEnabledFlag(boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
