/*
 * Static front over one lazily created AdManager bound to the application context. prefetch starts
 * a load for a position. requestAd shows only an ad already loaded, while showAd shows the loaded
 * ad or waits for the next one. release drops all four listener kinds of a position, so a closed
 * screen no longer receives callbacks.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.service;

import android.content.Context;
import android.view.ViewGroup;

import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdItem;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.manager.AdManager;
import com.cynerix.esdi.turbo.clean.main.TcApplication;

/**
 * The screens' front to the one AdManager: loads, shows and releases the ad of a position.
 */
public class AdCacheService {

    private static AdManager manager;

    /**
     * Synchronized so that concurrent first calls create one manager only;
     * TcApplication.appContext must be set before the first call.
     */
    public static synchronized AdManager getManager() {
        if (manager == null) {
            manager = new AdManager(TcApplication.appContext);
        }
        return manager;
    }

    public static void prefetch(int position) {
        getManager().load(position);
    }

    public static void release(int position) {
        AdManager m = getManager();
        m.removeViewListener(position);
        m.removeClickListener(position);
        m.removeCloseListener(position);
        m.removeDismissListener(position);
    }

    // Shows the position's loaded ad on its own; false when none is there.
    public static boolean requestAd(int position, Context context, AdManager.ClickListener listener) {
        // Without a loaded ad nothing is registered, not even the click listener, unlike showAd,
        // which waits.
        AdItem item = getManager().getAd(position);
        if (item == null) {
            return false;
        }
        if (listener != null) {
            getManager().setClickListener(position, listener);
        }
        item.createView(position, context);
        return true;
    }

    // Shows the position's ad in the container, now or once one loads.
    public static void showAd(final int position, final ViewGroup container) {
        if (container == null) {
            return;
        }
        AdItem item = getManager().getAd(position);
        if (item != null) {
            item.show(position, container);
        } else {
            // The listener keeps a reference to the container until release removes it.
            getManager().setViewListener(position, new AdManager.ViewListener() {
                @Override
                public void onViewReady(AdItem loaded) {
                    loaded.show(position, container);
                }
            });
        }
    }

    /**
     * Same as showAd, including its null-container check.
     */
    public static void bindView(int position, ViewGroup container) {
        showAd(position, container);
    }
}
