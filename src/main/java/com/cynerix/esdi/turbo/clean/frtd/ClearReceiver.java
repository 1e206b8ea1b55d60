/*
 * Turns an incoming broadcast into a StopScanEvent on the default EventBus, whatever the intent
 * holds.
 */
package com.cynerix.esdi.turbo.clean.frtd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cynerix.esdi.turbo.clean.frtd.model.StopScanEvent;

import org.greenrobot.eventbus.EventBus;

/** Stops the running scan when the broadcast the junk screen listens for arrives. */
public class ClearReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read, so any broadcast routed here stops the scan.
        EventBus.getDefault().post(new StopScanEvent());
    }
}
