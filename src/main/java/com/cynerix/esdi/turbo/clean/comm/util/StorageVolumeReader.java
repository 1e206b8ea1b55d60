/*
 * Wraps StorageManager to list the device's storage volumes as plain objects.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import android.content.Context;
import android.os.storage.StorageManager;

/**
 * The device's storage volumes.
 */
public class StorageVolumeReader {

    private final StorageManager storageManager;

    public StorageVolumeReader(Context context) {
        storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
    }

    public Object[] getVolumeList() {
        // getStorageVolumes needs API level 24 or higher.
        return storageManager.getStorageVolumes().toArray();
    }
}
