/*
 * Creates the notification controller when the service is created and switches notifications on or
 * off from ToggleState events. It releases the controller on destroy.
 */
package com.cynerix.esdi.turbo.clean.comm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cynerix.esdi.turbo.clean.comm.model.ToggleState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the notification bar, and turns it on and off with the settings switch.
 */
public class TcSupportService extends Service {

    private NotificationController controller;

    @Override
    public void onCreate() {
        super.onCreate();
        controller = NotificationController.getInstance(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Restarted by the system if killed, so the notification stays managed.
        return START_STICKY;
    }

    /**
     * MAIN mode runs this on the UI thread, whatever thread posted the ToggleState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ToggleState state) {
        controller.setNotificationEnabled(state.isActive());
    }

    @Override
    public void onDestroy() {
        // Unregisters before releasing the controller, so no event reaches a released controller.
        EventBus.getDefault().unregister(this);
        controller.release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
