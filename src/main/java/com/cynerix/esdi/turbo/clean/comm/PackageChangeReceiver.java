/*
 * Keeps the package-to-label cache of a TcLocalService up to date as the receiver gets package
 * broadcasts. It acts only once a service is attached and its cache is marked ready. One action
 * removes a package from the map. Another action adds the package with its application label.
 */
package com.cynerix.esdi.turbo.clean.comm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

public class PackageChangeReceiver extends BroadcastReceiver {

    /**
     * Must be set from outside before broadcasts have any effect; while it is null, onReceive does
     * nothing.
     */
    public TcLocalService mTrimService;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mTrimService != null && mTrimService.cacheReady) {
            if (StringDecryptor.decrypt("").equals(intent.getAction())) {
                // The package name is the piece at index 1 after splitting the intent's data
                // string on the decoded separator.
                mTrimService.cacheMap.remove(intent.getDataString().split(StringDecryptor.decrypt(""))[1]);
            }
            if (StringDecryptor.decrypt("").equals(intent.getAction())) {
                String packageName = intent.getDataString().split(StringDecryptor.decrypt(""))[1];
                PackageManager pm = context.getPackageManager();
                // If the package cannot be found, the label stays empty, and the package is still
                // stored with an empty name.
                String name = "";

                try {
                    name = pm.getApplicationLabel(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // put replaces any earlier label for the same package.
                mTrimService.cacheMap.put(packageName, name);
            }
        }
    }
}
