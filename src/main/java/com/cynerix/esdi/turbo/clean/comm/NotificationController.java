/*
 * Keeps an ongoing notification bar for a TcSupportService, with shortcuts into the app's main
 * tools. One instance exists per service, created through getInstance; the constructor registers a
 * broadcast receiver and schedules the first draw. Every redraw goes through message 1 on the
 * handler, sent with a 500ms delay. That message rechecks the config and then shows or cancels
 * notification 10002 according to the user setting. The receiver turns broadcasts into redraws and
 * handles the close button, which turns the setting off. release tears down the singleton, the
 * notification and the receiver.
 */
package com.cynerix.esdi.turbo.clean.comm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.adfg.TcPBActivity;
import com.cynerix.esdi.turbo.clean.frtd.TcJCActivity;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.EventReporter;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.SettingsStore;
import com.cynerix.esdi.turbo.clean.main.ConfigStatus;
import com.cynerix.esdi.turbo.clean.main.MainActivity;
import com.cynerix.esdi.turbo.clean.main.TcApplication;
import com.cynerix.esdi.turbo.clean.main.TcStartupActivity;
import com.cynerix.esdi.turbo.clean.smanager.TcAppManageActivity;

public class NotificationController {

    // 当前状态
    private boolean cleaning = false;

    /**
     * Passed to setWhen as the notification's time; it starts at 0.
     */
    private long timestamp = 0;

    /**
     * Last progress value from the receiver, scaled down to at most 100.
     */
    private int progress;

    /**
     * Broadcast action fired by the notification's close button and handled first in
     * ActionReceiver.
     */
    private static final String clearAction = StringDecryptor.decrypt("");

    private final BroadcastReceiver receiver = new ActionReceiver(this);

    private TcSupportService service;

    /**
     * All redraws run through this handler's message 1, so broadcasts and setting changes share
     * one path.
     */
    private Handler handler = new MessageHandler(this);

    /**
     * Held until release clears it, which lets getInstance build a new controller for the next
     * service.
     */
    private static NotificationController instance = null;

    private NotificationController(TcSupportService service) {
        this.service = service;
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(clearAction);
        this.service.registerReceiver(receiver, filter);
        // The first draw is scheduled only when config allows the notification bar; the handler
        // checks again when the message arrives.
        if (ConfigStatus.isNotificationBarAllowed(this.service)) {
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    private void showNotification() {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(service);
        mBuilder.setOngoing(true);
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        mBuilder.setWhen(timestamp);
        RemoteViews mRemoteView = new RemoteViews(service.getPackageName(), R.layout.notification_bar);
        mRemoteView.setImageViewResource(R.id.imageView, R.drawable.logo);
        mRemoteView.setTextViewText(R.id.optimize_text, service.getResources().getString(R.string.main_text_rubbish_clean_button));
        // Each shortcut uses its own request code (1, 2, 3, 5), so their PendingIntents, which
        // differ only in extras, stay separate.
        bindClickIntent(mRemoteView, MainActivity.class.getSimpleName(), R.id.liner_main, 1);
        bindClickIntent(mRemoteView, TcPBActivity.class.getSimpleName(), R.id.liner_memory_speed, 2);
        bindClickIntent(mRemoteView, TcAppManageActivity.class.getSimpleName(), R.id.liner_rubbish_app_manager, 3);
        bindClickIntent(mRemoteView, TcJCActivity.class.getSimpleName(), R.id.liner_rubbish_clean, 5);
        Intent intent = new Intent(clearAction);
        // The close button's broadcast PendingIntent uses FLAG_ONE_SHOT, so it can fire only once;
        // the next showNotification builds a new one.
        mRemoteView.setOnClickPendingIntent(R.id.close_notification_bar, PendingIntent.getBroadcast(service, 9382145, intent, PendingIntent.FLAG_ONE_SHOT));
        mBuilder.setContent(mRemoteView);
        mBuilder.setSmallIcon(R.drawable.notification_logo);
        Notification notification = mBuilder.build();
        // Assigning flags replaces what the builder set, leaving only FLAG_ONGOING_EVENT.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 10002 makes each call replace the previous notification, and it is the id
        // that every cancel uses.
        manager.notify(10002, notification);
    }

    private void bindClickIntent(RemoteViews layout, String clazz, int id, int code) {
        // Each shortcut opens TcStartupActivity in a fresh task and passes the target screen's
        // simple class name as an extra.
        Intent intent = new Intent(service, TcStartupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), clazz);
        layout.setOnClickPendingIntent(id, PendingIntent.getActivity(service, code, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * A static nested class keeps the handler from holding an implicit outer reference; it keeps
     * the controller through its own field.
     */
    private static class MessageHandler extends Handler {
        final NotificationController controller;

        MessageHandler(NotificationController controller) {
            this.controller = controller;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Config is rechecked when the delayed message runs, so a change during the
                    // 500ms wait still applies.
                    if (ConfigStatus.isNotificationBarAllowed(TcApplication.appContext)) {
                        controller.refreshNotification();
                    }
                    break;
            }
        }
    }

    /**
     * The service argument is used only when no instance exists; later calls return the existing
     * controller unchanged.
     */
    static NotificationController getInstance(TcSupportService service) {
        return instance != null ? instance
                : (instance = new NotificationController(service));
    }

    private void cancelNotification() {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(10002);
    }

    /**
     * Saves the user choice first, so the delayed refresh reads the new value; disabling cancels
     * the notification at once.
     */
    void setNotificationEnabled(boolean enabled) {
        if (!enabled) {
            SettingsStore.setNotificationBarEnabled(service, false);
            cancelNotification();
        } else {
            SettingsStore.setNotificationBarEnabled(service, true);
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    private void refreshNotification() {
        // Nothing is drawn or cancelled on API level 14 or lower.
        if (Build.VERSION.SDK_INT > 14) {
            if (SettingsStore.isNotificationBarEnabled(service)) {
                try {
                    showNotification();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                cancelNotification();
            }
        }
    }

    /**
     * Clearing instance first lets a later getInstance build a fresh controller.
     */
    public void release() {
        instance = null;
        cancelNotification();
        try {
            // Unregistering throws if the receiver is no longer registered, so the error is caught
            // and logged.
            service.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ActionReceiver extends BroadcastReceiver {

        final NotificationController controller;

        ActionReceiver(NotificationController controller) {
            this.controller = controller;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Closing from the notification turns the user setting off and removes notification
            // 10002.
            if (action.equals(clearAction)) {
                EventReporter.logEvent(AppStrings.stringCapB);
                SettingsStore.setNotificationBarEnabled(service, false);
                NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(10002);
            }
            int state;
            if (action.equals(StringDecryptor.decrypt(""))) {
                progress = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
                // The raw value is stored in TcApplication.pendingCount before any scaling.
                TcApplication.pendingCount = progress;

                // Positive values are divided by 10 until they are 100 or less; 4567 becomes 456
                // and then 45, while values of 100 or less stay as they are.
                if (progress > 0) {
                    while (progress > 100) {
                        progress /= 10;
                    }
                }

                state = intent.getIntExtra(StringDecryptor.decrypt(""), 1);
                // A missing state extra defaults to 1, which leaves cleaning false.
                switch (state) {
                    case 2:
                        cleaning = true;
                        break;
                    case 5:
                        cleaning = true;
                        break;
                    default:
                        cleaning = false;
                        break;
                }

                if (cleaning) {
                    switch (intent.getIntExtra(StringDecryptor.decrypt(""), 1)) {
                        default:
                            break;
                    }
                }
                // Every progress broadcast schedules a redraw; each call posts its own delayed
                // message.
                handler.sendEmptyMessageDelayed(1, 500);
            } else if (action.equals(StringDecryptor.decrypt(""))) {
                handler.sendEmptyMessageDelayed(1, 500);
            } else if (action.equals(StringDecryptor.decrypt(""))) {
                handler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }
}
