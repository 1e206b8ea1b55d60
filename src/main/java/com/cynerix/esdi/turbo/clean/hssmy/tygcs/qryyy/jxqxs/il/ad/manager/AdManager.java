/*
 * Coordinates ad loading and the lifecycle callbacks for each ad type. load gets the ordered key
 * list for a type, on a background thread unless it is cached for the current install time.
 * loadFromKeys then walks the keys one attempt at a time, moving on when a key is skipped, fails,
 * has no provider or has an empty name. The static callbacks report events, update the shared
 * AdCache and notify listeners registered per type; getAd picks a cached item for a type.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.comm.CipherKeys;
import com.cynerix.esdi.turbo.clean.comm.util.AppUtils;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.EventReporter;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.SettingsStore;
import com.cynerix.esdi.turbo.clean.app.core.lib.module.ads.provider.AdFactory;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdItem;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdKey;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdLoadListener;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdLoadTask;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.log.LocationLoader;
import com.cynerix.esdi.turbo.clean.main.TcApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AdManager {
    public static final String EVENT_NO_PROVIDER = StringDecryptor.decrypt("");
    public static final String EVENT_INVALID_AD = StringDecryptor.decrypt("");
    /**
     * Static, so every AdManager instance and the static callbacks share one cache and one set of
     * click, dismiss and close listeners; view listeners belong to each instance.
     */
    private static AdCache cache = new AdCache();
    private static SparseArray<ClickListener> clickListeners = new SparseArray<>();
    private static SparseArray<DismissListener> dismissListeners = new SparseArray<>();
    private static SparseArray<CloseListener> closeListeners = new SparseArray<>();
    /**
     * Install time recorded when the key list for a type was last requested; load reuses
     * cachedKeys only while this still equals the stored install time.
     */
    private final SparseArray<Long> lastLoadTimes = new SparseArray<>();
    /**
     * Written on the loader thread and read on the calling thread, so every access is synchronized
     * on this array.
     */
    private final SparseArray<ArrayList<AdKey>> cachedKeys = new SparseArray<>();
    private SparseArray<ViewListener> viewListeners = new SparseArray<>();
    private Context context;
    private LocalAdStore localStore;

    public AdManager(Context c) {
        context = c;
        localStore = new LocalAdStore(context);
    }

    /**
     * Once in the cache with end time 0, the item counts as running for hasActiveItem, which stops
     * new loads for its slot's keys until it gets an end time.
     */
    public static void onShown(int type, AdItem item) {
        EventReporter.logItemShown(item);
        item.setShowTime(System.currentTimeMillis());
        cache.add(item);
        EventReporter.logStartEvent(type, item.getKey().getPosition(), item.getKey().getSubType());
    }

    public static void onFailed(int type, AdItem item, String value) {
        EventReporter.logItemFailed(item, value);
        EventReporter.logValueEvent(type, item.getKey().getPosition(), item.getKey().getSubType(), value);
    }

    public static void onDismissed(AdItem item) {
        EventReporter.logItemDismissed(item);
        EventReporter.logCompleteEvent(item.getType(), item.getKey().getPosition(), item.getKey().getSubType());
        cache.remove(item);
        DismissListener dismissListener = dismissListeners.get(item.getType());
        if(dismissListener != null) {
            dismissListener.onDismiss();
        }
    }


    /**
     * The flag event logs the end time before it is overwritten with now, so on a first click it
     * carries 0. Setting the end time marks the item finished for trim and hasActiveItem.
     * Positions 2, 8 and 12 increment counter 2 and leave the cache at once; positions 3 and 9
     * increment counter 3 and stay until trimmed; GOOGLE_BANNER items are removed whatever their
     * position.
     */
    public static void onClicked(AdItem item) {
        EventReporter.logItemClicked(item);
        EventReporter.logFlagEvent(item.getType(), item.getKey().getPosition(), item.getKey().getSubType(), item.getEndTime());
        item.setEndTime(System.currentTimeMillis());
        CloseListener closeListener = closeListeners.get(item.getType());
        if(closeListener != null) {
            closeListener.onClose();
        }
        int pos = item.getKey().getPosition();
        if(pos == 2 || pos == 8 || pos == 12) {
            SettingsStore.incrementCounter(2);
            cache.remove(item);
        } else if(pos == 3 || pos == 9) {
            SettingsStore.incrementCounter(3);
        }
        if(item.getKey().getSubType() == AdFactory.GOOGLE_BANNER) {
            cache.remove(item);
        }
    }

    /**
     * Logs the event, then notifies the click listener registered for the item's type.
     */
    public static void onRequest(AdItem item) {
        EventReporter.logEmptyEvent(item.getType(), item.getKey().getPosition(), item.getKey().getSubType());
        ClickListener clickListener = clickListeners.get(item.getType());
        if(clickListener != null) {
            clickListener.onClick();
        }
    }

    /**
     * Does nothing without a network. Cached keys are reused only when the recorded time equals
     * the stored install time and the list is non-empty. Otherwise the time is recorded and the
     * list is loaded on a new thread, cached, and passed to loadFromKeys on the main looper. A
     * null or empty result starts no load and caches nothing, so the next call loads again because
     * keys is still missing.
     */
    public void load(final int type) {
        if(AppUtils.isNetworkAvailable(context)) {
            cache.trim();
            long installTime = TcApplication.getStoredInstallTime();
            ArrayList<AdKey> keys;
            synchronized (cachedKeys) {
                keys = cachedKeys.get(type);
            }
            // The null check comes first so that the Long is never unboxed from null in the ==
            // comparison.
            if(lastLoadTimes.get(type) != null && lastLoadTimes.get(type) == installTime && keys != null && keys.size() > 0) {
                loadFromKeys(type, keys);
            } else {
                lastLoadTimes.put(type, installTime);
                final Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        final ArrayList<AdKey> list = LocationLoader.loadEntries(type);
                        if(list != null && list.size() > 0) {
                            synchronized (cachedKeys) {
                                cachedKeys.put(type, list);
                            }
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    loadFromKeys(type, list);
                                }
                            });
                        }
                    }
                };
                new Thread(run).start();
            }
        }
    }

    private void loadFromKeys(final int type, final ArrayList<AdKey> keys) {
        // Position in keys shared by every retry in this pass, so each retry resumes after the key
        // that was skipped or failed.
        final AtomicInteger index = new AtomicInteger(0);
        final AdLoadListener loadListener = new AdLoadListener() {
            @Override
            public void onError(AdLoadTask task, AdItem item, String message) {
                loadKeyAt(type, keys, index, this);
            }

            @Override
            public void onSkip(AdLoadTask task) {
                loadKeyAt(type, keys, index, this);
            }

            // A successful load ends the pass; no further key is tried, and the item goes to the
            // view listener if one is set for the type.
            @Override
            public void onLoaded(AdLoadTask task, AdItem item) {
                ViewListener viewListener = viewListeners.get(type);
                if (viewListener != null) {
                    viewListener.onViewReady(item);
                }
            }
        };
        loadKeyAt(type, keys, index, loadListener);
    }

    // Tries the keys one after another until one of them loads or all have been tried.
    private void loadKeyAt(int type, ArrayList<AdKey> keys, AtomicInteger index, AdLoadListener listener) {
        // The index is past the end once every key has been tried; for example, with three keys it
        // is 3 after three attempts. The event is logged and the pass stops.
        if(keys.size() <= index.get()) {
            EventReporter.logEventWithValue(CipherKeys.EVENT_KEYS_EXHAUSTED, EventReporter.getStageLabel(type));
            return;
        }
        // Stops while any key of this slot has a running cached item.
        if(cache.hasActiveItem(keys)) {
            return;
        }
        AdKey key = keys.get(index.getAndIncrement());
        // A position of 0 ends the pass without trying later keys or calling the listener.
        if(key.getPosition() == 0) {
            return;
        }
        // Keys the local store recognises are loaded there, with no task created.
        if (localStore.isLocal(key)) {
            localStore.loadLocal(key, type, listener);
        } else {
            AdLoadTask task = AdFactory.create(key);
            if(task == null) {
                HashMap<String, String> params = new HashMap<>();
                PackageManager pm = context.getPackageManager();
                try {
                    params.put(StringDecryptor.decrypt(""), pm.getPackageInfo(context.getPackageName(), 0).versionName + StringDecryptor.decrypt("") + EventReporter.getKindLabel(key.getPosition()));
                } catch (Exception ignore) {
                }
                // With no task for this key, the event is reported and the next key is tried; the
                // recursion depth is bounded by the number of keys.
                MobclickAgent.onEvent(context, EVENT_NO_PROVIDER, params);
                loadKeyAt(type, keys, index, listener);
            } else if(!task.hasValidKey()){
                HashMap<String, String> map = new HashMap<>();
                map.put(StringDecryptor.decrypt(""), type + StringDecryptor.decrypt("") + key.toString());
                MobclickAgent.onEvent(context, EVENT_INVALID_AD, map);
                loadKeyAt(type, keys, index, listener);
            } else {
                task.setPriority(type);
                // For a valid task the store is called twice: first loadLocal with the key, type
                // and listener, then runTask with the task.
                localStore.loadLocal(key, type, listener);
                localStore.runTask(task);
            }
        }
    }

    /**
     * Reads the key list synchronously, unlike load, and gathers every cached item under those
     * keys. It returns the item with the smallest end time, so a running item (end time 0) wins
     * over finished ones. Returns null when there are no keys or no cached items, and the chosen
     * item stays in the cache.
     */
    public AdItem getAd(int type) {
        ArrayList<AdKey> keys = LocationLoader.loadEntries(type);
        if(keys == null) {
            return null;
        }
        ArrayList<AdItem> items = new ArrayList<>();
        for (AdKey key: keys) {
            ArrayList<AdItem> itemsBykey = cache.getItems(key);
            if(itemsBykey != null) {
                items.addAll(itemsBykey);
            }
        }
        if(items.size() == 0) {
            return null;
        }
        Collections.sort(items, AdItem.timeComparator);
        return items.get(0);
    }

    /**
     * One listener per type; a new one replaces the earlier listener for that type.
     */
    public void setViewListener(int type, ViewListener viewListener) {
        viewListeners.put(type, viewListener);
    }

    public void removeViewListener(int type){
        viewListeners.remove(type);
    }

    public void setClickListener(int type,ClickListener clickListener)
    {
        clickListeners.put(type,clickListener);
    }
    public void removeClickListener(int type){
        clickListeners.remove(type);
    }
    public void removeCloseListener(int type){
        closeListeners.remove(type);
    }

    public void setDismissListener(int type, DismissListener dismissListener) {
        dismissListeners.put(type, dismissListener);
    }

    public void removeDismissListener(int type) {
        dismissListeners.remove(type);
    }
    public interface ViewListener {
        void onViewReady(AdItem item); }

    public interface ClickListener
    {
        void onClick();
    }
    public interface CloseListener
    {
        void onClose();
    }
    public interface DismissListener {
        void onDismiss();
    }
}
