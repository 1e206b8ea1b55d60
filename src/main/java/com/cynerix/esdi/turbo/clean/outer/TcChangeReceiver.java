/*
 * Reacts to package broadcasts about other apps by deciding, on a background thread, whether to
 * open TcOutCleanActivity for the installed or removed package. onReceive starts TcSupportService,
 * keeps the context, and spawns a thread. That thread sets TcApplication.launchTimes, reads the
 * popup switch and the ScheduleConfig, and then either caches the app label on install or takes it
 * back from the cache on removal. Any intent chosen goes through postLaunchIntent to
 * ReceiverHandler, which delivers it 200 ms later through launchActivity using the stored context.
 */
package com.cynerix.esdi.turbo.clean.outer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.comm.AppStrings;
import com.cynerix.esdi.turbo.clean.comm.TcSupportService;
import com.cynerix.esdi.turbo.clean.comm.util.AppUtils;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.SettingsStore;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.bean.ScheduleConfig;
import com.cynerix.esdi.turbo.clean.main.TcApplication;

public class TcChangeReceiver extends BroadcastReceiver {
    /**
     * The handler is created in the constructor, so it uses the looper of the thread that builds
     * the receiver; messages posted from the worker thread are handled there.
     */
    private final ReceiverHandler handler;
    /**
     * Written by the worker thread and passed into the intent extras; it stays null when the
     * package lookup fails.
     */
    private String appLabel;
    private Context context;

    public TcChangeReceiver() {
        handler = new ReceiverHandler(this);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent != null) {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Math.random());
        }
        context.startService(new Intent(context,TcSupportService.class));
        // Kept so that launchActivity, which runs later from the handler, has a context to start
        // the activity from.
        this.context = context;
        String pkgName=intent.getData().getSchemeSpecificPart();
        // Ignores events whose package part is empty and events about this app itself.
        if (!TextUtils.isEmpty(pkgName) && !(context.getPackageName().equals(pkgName))) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The packageChangeAction sets launchTimes to 3 and any other action sets it
                    // to 2, before the add and remove checks run.
                    if (intent.getAction().equals(AppStrings.packageChangeAction)) {
                        TcApplication.launchTimes = 3;
                    } else {
                        TcApplication.launchTimes = 2;
                    }
                    boolean popupEnabled = SettingsStore.isInstallCleanPopupEnabled(context);
                    String popupConfig = SettingsStore.getInstallCleanPopupConfig(context);
                    ScheduleConfig scheduleConfig = new ScheduleConfig(popupConfig);
                    if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                        PackageManager pm = context.getPackageManager();
                        try {
                            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
                            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                            appLabel = applicationInfo.loadLabel(pm).toString();
                            AppUtils.putCachedLabel(context,pkgName,appLabel);
                        } catch (PackageManager.NameNotFoundException e) {
                            appLabel = null;
                            e.printStackTrace();
                        }

                        //添加
                        if (scheduleConfig.state == 0) {

                        } else if (scheduleConfig.state == 1) {
                            // Reached when state is 1, which shows the dialog unconditionally;
                            // state 0 shows nothing, and any other state defers to the user's
                            // popup switch, so state 2 with the switch off launches nothing.
                            postLaunchIntent(createOutCleanIntent(context, pkgName, appLabel, StringDecryptor.decrypt("")));
                        } else {
                            if (popupEnabled) {
                                postLaunchIntent(createOutCleanIntent(context, pkgName, appLabel, StringDecryptor.decrypt("")));
                            }
                        }
                    }

                    if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                        // The label comes from the cache written at install time, because a
                        // removed package can no longer be queried from the package manager.
                        appLabel = AppUtils.removeCachedLabel(context,pkgName);
                        if (scheduleConfig.state == 0) {

                        } else if (scheduleConfig.state == 1) {
                            postLaunchIntent(createOutCleanIntent(context, pkgName, appLabel, StringDecryptor.decrypt("")));
                        } else {
                            if (popupEnabled) {
                                postLaunchIntent(createOutCleanIntent(context, pkgName, appLabel, StringDecryptor.decrypt("")));
                            }
                        }
                    }
                    if (intent.getAction().equals("")) {

                    }
                }
            }).start();
        }
    }

    private void postLaunchIntent(Intent intent) {
        Message msg = new Message();
        msg.what = 0x2001;
        msg.obj = intent;
        // 0x2001 is the only code ReceiverHandler acts on; the intent travels in obj and is
        // started 200 ms after posting.
        handler.sendMessageDelayed(msg, 200);
    }


    private Intent createOutCleanIntent(Context context, String pkgName, String label, String actionType) {
        Intent outCleanIntent = new Intent(context, TcOutCleanActivity.class);
        // NEW_TASK is required because the activity is started from a non-activity context.
        outCleanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        outCleanIntent.putExtra(StringDecryptor.decrypt(""), actionType);
        outCleanIntent.putExtra(StringDecryptor.decrypt(""), label);
        outCleanIntent.putExtra(StringDecryptor.decrypt(""), pkgName);
        return outCleanIntent;
    }

    private static class ReceiverHandler extends Handler {
        // a strong reference: the system drops the receiver once onReceive returns, before the delayed launch
        final TcChangeReceiver receiver;

        ReceiverHandler(final TcChangeReceiver mReceiver) {
            this.receiver = mReceiver;
        }

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0x2001:
                    // The cast holds because only postLaunchIntent sends 0x2001, and it always
                    // puts an Intent in obj.
                    receiver.launchActivity((Intent) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    private void launchActivity(Intent intent) {
        // Skips the launch when no context has been stored or no intent was built.
        if (context != null && intent != null) {
            context.startActivity(intent);
        }
    }
}
