/*
 * Starts the cleaning components when the service is created and loads the app's cache map on a
 * background thread. It then answers EventBus requests on background threads. A ScanRequestEvent
 * clears the scanning flag and posts AdLoadedEvent. A ScanCompleteEvent posts ValueHolder(1) and
 * then the running process list. An ItemList kills one process or many. onDestroy undoes the
 * EventBus and receiver registrations made in onCreate.
 */
package com.cynerix.esdi.turbo.clean.comm;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.cynerix.esdi.turbo.clean.adfg.bean.ProcessCleaner;
import com.cynerix.esdi.turbo.clean.cache.JunkCleaner;
import com.cynerix.esdi.turbo.clean.cache.RefreshScheduler;
import com.cynerix.esdi.turbo.clean.cache.ScanManager;
import com.cynerix.esdi.turbo.clean.cache.WhitelistManager;
import com.cynerix.esdi.turbo.clean.comm.model.ItemList;
import com.cynerix.esdi.turbo.clean.comm.model.StoragePaths;
import com.cynerix.esdi.turbo.clean.comm.model.ValueHolder;
import com.cynerix.esdi.turbo.clean.comm.util.AssetDataLoader;
import com.cynerix.esdi.turbo.clean.frtd.model.AdLoadedEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.ScanCompleteEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.ScanRequestEvent;
import com.cynerix.esdi.turbo.clean.main.TcApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The background service of the cleaning jobs: it owns the junk cleaner, the rule loader and the
 * whitelist, keeps the installed apps' labels, and answers the screens' scan and kill requests.
 */
public class TcLocalService extends Service {

    /**
     * Static so other classes reach it without the service; set in onCreate and released in
     * onDestroy, so it stays null before the first onCreate.
     */
    public static RefreshScheduler statsHelper;

    /**
     * Written by the loader thread and read from others, so it is volatile; cacheMap is null until
     * this flag turns true.
     */
    public volatile boolean cacheReady;
    public Map<String, String> cacheMap;

    private ScanManager scanManager;
    private PackageChangeReceiver packageReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Loads the map off the main thread; getPackageSet dereferences cacheMap, so callers
        // should check isCacheReady first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                cacheMap = ((TcApplication) getApplication()).getCacheMap();
                // Set after cacheMap is assigned, so the volatile write makes the map visible to
                // any thread that then reads cacheReady as true.
                cacheReady = true;
            }
        }).start();
        scanManager = ScanManager.getInstance(this);
        JunkCleaner.getInstance(this);
        statsHelper = RefreshScheduler.getInstance(this);
        WhitelistManager.getInstance(this).register();
        packageReceiver = new PackageChangeReceiver();
        // Gives the receiver a back reference to this service so it can reach it when a package is
        // added or removed.
        packageReceiver.mTrimService = this;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, and the filter only matches them once this
        // scheme is added.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
        // Registers last, so no event handler runs before the managers above exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations from onCreate; leaving the receiver registered would leak the
        // service.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(packageReceiver);
        statsHelper.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    public boolean isCacheReady() {
        return cacheReady;
    }

    public boolean isMonitorActive() {
        // Returns whatever the scan manager's isFinished reports.
        return scanManager.isFinished();
    }

    public Set<String> getPackageSet() {
        // Returns a copy of the keys, so callers can change the set without touching cacheMap.
        return new HashSet<>(cacheMap.keySet());
    }

    public Map<String, String> getCacheMap() {
        return cacheMap;
    }

    public AssetDataLoader getMonitorInfo() {
        return scanManager.getScanner();
    }

    /**
     * ASYNC mode runs this on an EventBus background thread, never on the poster's thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ScanRequestEvent event) {
        StoragePaths.scanning = false;
        EventBus.getDefault().post(new AdLoadedEvent());
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ScanCompleteEvent event) {
        // The value event comes first, then the scan posts one BeanHolder per process and a
        // closing CodeHolder(2).
        EventBus.getDefault().post(new ValueHolder(1));
        ProcessCleaner.postRunningProcesses(this);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ItemList event) {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Mode 0 takes the count as a pid from the last process scan; mode 1 kills each listed
        // item's package by name; any other mode does nothing.
        if (event.getMode() == 0) {
            ProcessCleaner.kill(am, event.getCount());
        } else if (event.getMode() == 1) {
            for (com.cynerix.esdi.turbo.clean.comm.bean.JunkInfo item : event.getItems()) {
                am.killBackgroundProcesses(item.name);
            }
        }
    }
}
