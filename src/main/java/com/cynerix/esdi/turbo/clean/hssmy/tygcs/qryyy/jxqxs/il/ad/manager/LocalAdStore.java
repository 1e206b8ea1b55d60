/*
 * Tracks ad loads in flight per AdKey and runs each AdLoadTask on the main thread after the task's
 * delay. loadLocal records a key's ad type and listener. When the task reports a skip, error or
 * load, the key is removed and AdManager is told the outcome with the recorded type. The recorded
 * listener, if any, then gets the same callback. The maps are guarded by the instance lock, and
 * the callbacks run outside it.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdItem;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdKey;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdLoadListener;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdLoadTask;

import java.util.HashMap;

/**
 * Runs the load tasks and hands each result to AdManager and to the listener waiting for its key;
 * a key whose task is still running is local: a new request only waits for it.
 */
class LocalAdStore {

    private final Context context;
    /**
     * Tasks are posted to the main looper, so execute starts on the main thread whatever thread
     * calls runTask.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<AdKey, Integer> types = new HashMap<>();
    private final HashMap<AdKey, AdLoadListener> listeners = new HashMap<>();

    LocalAdStore(Context context) {
        this.context = context;
    }

    synchronized boolean isLocal(AdKey key) {
        return types.containsKey(key);
    }

    /**
     * A second call for the same key replaces the earlier type and listener, so only the latest
     * listener is called.
     */
    synchronized void loadLocal(AdKey key, int type, AdLoadListener listener) {
        types.put(key, type);
        listeners.put(key, listener);
    }

    void runTask(final AdLoadTask task) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.execute(context, new AdLoadListener() {
                    @Override
                    public void onSkip(AdLoadTask t) {
                        // A skip reaches only the listener; AdManager is not told.
                        AdLoadListener listener = finish(t.getKey());
                        if (listener != null) {
                            listener.onSkip(t);
                        }
                    }

                    @Override
                    public void onError(AdLoadTask t, AdItem item, String error) {
                        // The type is read before finish removes the key, because typeOf would
                        // give 0 afterwards.
                        int type = typeOf(t.getKey());
                        AdLoadListener listener = finish(t.getKey());
                        AdManager.onFailed(type, item, error);
                        if (listener != null) {
                            listener.onError(t, item, error);
                        }
                    }

                    @Override
                    public void onLoaded(AdLoadTask t, AdItem item) {
                        int type = typeOf(t.getKey());
                        AdLoadListener listener = finish(t.getKey());
                        AdManager.onShown(type, item);
                        if (listener != null) {
                            listener.onLoaded(t, item);
                        }
                    }
                });
            }
        }, task.getDelay());
    }

    /**
     * Gives 0 when the key was never registered or has already finished.
     */
    private synchronized int typeOf(AdKey key) {
        Integer type = types.get(key);
        return type == null ? 0 : type;
    }

    private synchronized AdLoadListener finish(AdKey key) {
        types.remove(key);
        return listeners.remove(key);
    }
}
