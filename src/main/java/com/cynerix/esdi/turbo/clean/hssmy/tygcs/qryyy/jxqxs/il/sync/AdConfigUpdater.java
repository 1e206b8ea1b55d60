/*
 * Downloads remote ad config text on a new background thread and stores each well-formed line as a
 * CacheRow in CacheDbHelper. Each line is split into at most four fields. The first three are
 * parsed as integers and passed in order to the CacheRow constructor, and the rest, commas
 * included, becomes the row's value. For example 3, 1, 60,x,y gives 3, 1 and 60 and the value x,y.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.sync;

import android.content.Context;
import android.text.TextUtils;

import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.cache.CacheDbHelper;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.cache.CacheRow;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.fetch.HttpTextFetcher;

/**
 * Fetches the remote ad config, one row a line (type,source,time,value), into CacheDbHelper.
 */
public class AdConfigUpdater {

    private static final String CONFIG_URL = StringDecryptor.decrypt("");
    private static AdConfigUpdater instance;
    private final Context context;

    private AdConfigUpdater(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AdConfigUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfigUpdater(context);
        }
        return instance;
    }

    public void fetchAndStore() {
        fetchInto(CONFIG_URL);
    }

    void fetchInto(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = new HttpTextFetcher(context, url, null).fetch();
                // An empty or null response stores nothing.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                try {
                    CacheDbHelper db = new CacheDbHelper(context);
                    for (String line : text.split("\n")) {
                        // The limit of 4 keeps later commas inside the last field; lines with
                        // fewer fields, blank ones included, are skipped.
                        String[] fields = line.split(",", 4);
                        if (fields.length == 4) {
                            CacheRow row = new CacheRow(Integer.parseInt(fields[0].trim()),
                                    Integer.parseInt(fields[1].trim()), Integer.parseInt(fields[2].trim()));
                            row.value = fields[3].trim();
                            db.insert(row);
                        }
                    }
                } catch (Exception e) {
                    // A non-numeric field throws NumberFormatException, which ends the whole loop:
                    // rows inserted before it stay, and the lines after it are dropped.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
