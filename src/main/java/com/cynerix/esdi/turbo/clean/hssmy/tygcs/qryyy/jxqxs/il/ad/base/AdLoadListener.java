/*
 * Callbacks a load task reports through: it skipped, it failed with an item and message, or it
 * loaded an item.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base;

public interface AdLoadListener {
    void onSkip(AdLoadTask task);
    void onError(AdLoadTask task, AdItem item, String error);
    void onLoaded(AdLoadTask task, AdItem item);
}
