/*
 * Holds shown ad items grouped by their key and keeps each group small. Every add and every read
 * through getItems trims first. Trimming drops items that report isExpired, then sorts any group
 * larger than three by end time and removes finished items until three remain or only running
 * items are left. hasActiveItem lets the manager stop loading while any key of a slot still has a
 * running item.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.manager;

import android.util.Log;

import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdItem;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class AdCache {
    private static final String TAG = AdCache.class.getSimpleName();
    HashMap<AdKey, ArrayList<AdItem>> itemsByKey = new HashMap<AdKey, ArrayList<AdItem>>();

    /**
     * Returns the live list, or null for an unknown key; later trims change that list in place.
     */
    ArrayList<AdItem> getItems(AdKey key) {
        trim();
        return itemsByKey.get(key);
    }

    boolean hasActiveItem(ArrayList<AdKey> keys) {
        for(AdKey key: keys) {
            ArrayList<AdItem> items = getItems(key);
            if(items != null) {
                for(AdItem item: items) {
                    if(key.equals(item.getKey())) {
                        if(item.isRunning()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public void remove(AdItem item) {
        AdKey key = item.getKey();
        ArrayList<AdItem> items = itemsByKey.get(key);
        if(items != null) {
            try {
                items.remove(item);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        // onRelease runs even when the item was not found in the cache.
        item.onRelease();
    }

    public void add(AdItem item) {
        AdKey key = item.getKey();
        ArrayList<AdItem> items = itemsByKey.get(key);
        if(items == null) {
            itemsByKey.put(key, items = new ArrayList<AdItem>());
        }
        items.add(item);
        trim();
    }

    // Keeps at most three items per key; items that are still running are never dropped.
    public void trim() {
        int cleared = 0;
        for(ArrayList<AdItem> items: itemsByKey.values()) {
            if(items != null) {
                removeExpired(items);
                if(items.size() > 3) {
                    Collections.sort(items, AdItem.timeComparator);
                    int i = 0;
                    // Sorting put running items first, so the loop steps over them and removes
                    // finished items from the earliest end time on. For example, end times [0, 0,
                    // 100, 200, 300] lose 100 and 200, leaving three. If more than three items are
                    // running, the group stays larger than three.
                    while(items.size() > 3 && i < items.size()) {
                        AdItem item = items.get(i);
                        if(item.getEndTime() != 0) {
                            item.onRelease();
                            items.remove(i);
                            cleared++;
                            // i is not advanced because the removal shifted the next item into
                            // index i.
                            continue;
                        }
                        i++;
                    }
                }
            }
        }
        if(cleared > 0) {
            Log.e(TAG, StringDecryptor.decrypt("") + cleared);
        }
    }

    /**
     * Collects the expired items first and removes them afterwards, so the list is not changed
     * while it is indexed. Unlike the size trim, this path does not call onRelease.
     */
    private void removeExpired(ArrayList<AdItem> items) {
        ArrayList<AdItem> expired = new ArrayList<AdItem>();
        for(int i = 0; i < items.size(); i++) {
            AdItem item = items.get(i);
            if(item.isExpired()) {
                expired.add(item);
            }
        }
        items.removeAll(expired);
    }

}
