/*
 * Fetches a remote config from a fixed prefix plus a name, handing the download to
 * AdConfigUpdater. The request is skipped unless the Throttle reports it due.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.sync;

import android.content.Context;

import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.fetch.Throttle;

/**
 * Fetches the remote config of one caller (named by its class), at most once a throttle interval.
 */
public class ConfigSyncer {

    private static final String SYNC_URL = StringDecryptor.decrypt("");
    private static ConfigSyncer instance;
    private final Context context;
    private final String name;
    private final Throttle throttle;

    private ConfigSyncer(Context context, String name) {
        this.context = context.getApplicationContext();
        this.name = name;
        this.throttle = new Throttle(this.context, 0);
    }

    /**
     * Only the first call builds the instance; later calls return it with the first name, whatever
     * name they pass.
     */
    public static synchronized ConfigSyncer getInstance(Context context, String name) {
        if (instance == null) {
            instance = new ConfigSyncer(context, name);
        }
        return instance;
    }

    public void fetchConfig() {
        if (throttle.isDue()) {
            // Runs on AdConfigUpdater's own thread, so this method returns at once.
            AdConfigUpdater.getInstance(context).fetchInto(SYNC_URL + name);
        }
    }
}
