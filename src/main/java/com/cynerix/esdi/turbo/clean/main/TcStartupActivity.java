/*
 * Runs a launch screen that prefetches two ad slots, starts background services and then waits
 * before sending the user on to another activity. onCreate reads the source and target names from
 * the launching intent, records a start time and starts a polling loop on the handler. While the
 * device is locked, the loop re-checks every 200 ms. Once the device is unlocked, or once 60
 * seconds have passed since start, it moves on to routing. Routing pauses 1800 ms, then may show
 * an interstitial ad in slot 5 before routeToTarget picks the next activity from the source/target
 * pair and finishes this one. Slot 32 is shown as a banner in onResume, and both slots are
 * released in onDestroy.
 */
package com.cynerix.esdi.turbo.clean.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.adfg.TcPBActivity;
import com.cynerix.esdi.turbo.clean.comm.AppStrings;
import com.cynerix.esdi.turbo.clean.comm.BaseActivity;
import com.cynerix.esdi.turbo.clean.comm.TcLocalService;
import com.cynerix.esdi.turbo.clean.comm.TcQuickCleanActivity;
import com.cynerix.esdi.turbo.clean.comm.TcQuickFinishActivity;
import com.cynerix.esdi.turbo.clean.comm.TcSupportService;
import com.cynerix.esdi.turbo.clean.comm.util.AppUtils;
import com.cynerix.esdi.turbo.clean.frtd.TcJCActivity;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.EventReporter;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.SettingsStore;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.bean.ScheduleConfig;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.manager.AdManager;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.service.AdCacheService;
import com.cynerix.esdi.turbo.clean.lock.TcUnLockCleanActivity;
import com.cynerix.esdi.turbo.clean.lock.TcUnlockFinishActivity;
import com.cynerix.esdi.turbo.clean.lock.view.LockStateChecker;
import com.cynerix.esdi.turbo.clean.outer.TcOutCleanActivity;
import com.cynerix.esdi.turbo.clean.outer.TcOutCleanFinishActivity;
import com.cynerix.esdi.turbo.clean.smanager.TcAppManageActivity;

public class TcStartupActivity extends BaseActivity {
    private static final String TAG = TcStartupActivity.class.getSimpleName();
    /**
     * Ignores msg.what, so messages sent with 1 and with 200 behave the same. Each pass either
     * posts exactly one more delayed message or clears the queue and leaves the loop. This keeps a
     * single poll running at a time.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long enteringTime = System.currentTimeMillis();
            // startTime stays 0 until onCreate sets it, so the timeout cannot fire before then.
            // Example: a message handled 61000 ms after start routes directly and skips both the
            // unlock wait and the ad.
            if (startTime != 0 && enteringTime - startTime > 60 * 1000) {
                handler.removeCallbacksAndMessages(null);
                routeToTarget();
            } else {
                if (LockStateChecker.isDeviceLocked(getApplicationContext())) {
                    handler.sendEmptyMessageDelayed(1, 200);
                } else {
                    handler.removeCallbacksAndMessages(null);
                    proceedAfterDelay();
                }
            }
        }
    };
    /**
     * Both names come from the launching intent's extras and may be null. routeToTarget treats
     * null differently from an empty string.
     */
    private String sourceActivity;
    private String targetActivity;
    private ViewGroup adContainer;
    private long startTime;
    /**
     * Ensures the preference write in onPause happens only on the first pause of this instance.
     */
    private boolean firstPause = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Math.random());
        // Clearing the queue stops both the polling loop and any pending 1800 ms Runnable. Without
        // it, they could run against a destroyed activity. Nulling the handler makes this block
        // run only once.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Releases the same two slots that onCreate prefetches.
        AdCacheService.release(5);
        AdCacheService.release(32);
    }

    private void recordLaunchTime(String source, Context ctx) {

        // Only a source matching this one value stores the timestamp. Any other source, including
        // null, stores nothing.
        if (StringDecryptor.decrypt("").equals(source)) {
            AppUtils.saveTimestampAlt(ctx, System.currentTimeMillis());
        }
    }

    /**
     * Entered from the polling loop once the device is found unlocked. The delayed check then
     * covers three cases. If the device has locked again, polling restarts. If a source was given,
     * routing happens without an ad. Otherwise an ad is tried first.
     */
    private void proceedAfterDelay() {
        handler.postDelayed(new Runnable() {
            public void run() {
                // Skips everything if the activity is already finishing, for example after a
                // timeout route, so routing cannot run twice from this path.
                if (!isFinishing()) {
                    if (LockStateChecker.isDeviceLocked(getApplicationContext())) {
                        handler.sendEmptyMessage(200);
                    } else if (!TextUtils.isEmpty(sourceActivity)) {
                        routeToTarget();
                    } else {
                        // Routing then happens either when the ad's click listener fires or, if
                        // requestAd returns false, straight away. That way the user moves on even
                        // when no ad is shown.
                        boolean show = AdCacheService.requestAd(5, getApplicationContext(), new AdManager.ClickListener() {
                            @Override
                            public void onClick() {
                                routeToTarget();
                            }
                        });
                        if (!show) {
                            routeToTarget();
                        }
                    }
                }
            }
        }, 1800);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Prefetching happens before the layout is set, so the slot 32 banner shown in onResume
        // and the slot 5 interstitial used in proceedAfterDelay have the longest possible time to
        // load.
        AdCacheService.prefetch(5);
        AdCacheService.prefetch(32);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_launcher);
        adContainer = findViewById(R.id.adbanner_container);
        setBackgroundColor(0xffcccccc);
        // Called by hand so that the extras are parsed on first creation, not only when a new
        // intent arrives.
        onNewIntent(getIntent());
        // A restored instance carrying the marker written in onSaveInstanceState routes at once.
        // The steps below still run, so the services start and polling begins anyway.
        if (savedInstanceState != null) {
            String forwardClass = savedInstanceState.getString(StringDecryptor.decrypt(""));
            if (!TextUtils.isEmpty(forwardClass) && forwardClass.equals(StringDecryptor.decrypt(""))) {
                routeToTarget();
            }
        }
        startBackgroundServices();
        // Set after the services start and just before the first message, so the 60-second timeout
        // counts from the start of polling.
        startTime = System.currentTimeMillis();
        handler.sendEmptyMessage(200);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the marker that onCreate checks when the activity is recreated.
        outState.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reads from getIntent() rather than the intent parameter. The source is recorded before
        // the target is read.
        sourceActivity = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        recordLaunchTime(sourceActivity, this);
        targetActivity = getIntent().getStringExtra(StringDecryptor.decrypt(""));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Math.random());
        // Runs on every resume, so the banner in slot 32 is shown again each time the activity
        // returns to the foreground.
        AdCacheService.showAd(32, adContainer);
        TcApplication.instance.sendScreenView(TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its request or result code, sends the user on by the normal
        // routing.
        routeToTarget();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (firstPause) {
            AppUtils.savePreference(this, AppStrings.prefsFile, StringDecryptor.decrypt(""), false);
            firstPause = false;
        }
    }

    private void routeToTarget() {
        Log.e(TAG, sourceActivity + StringDecryptor.decrypt("") + targetActivity);
        // The first three sources are matched case-insensitively against simple class names. They
        // go on only when the target is their matching finish screen, which starts in a fresh
        // task. Any other target leaves this activity open and unfinished.
        if (TcUnLockCleanActivity.class.getSimpleName().equalsIgnoreCase(sourceActivity)) {
            if (TcUnlockFinishActivity.class.getSimpleName().equalsIgnoreCase(targetActivity)) {
                Intent toFinish = new Intent(this, TcUnlockFinishActivity.class);
                toFinish.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                toFinish.putExtra(StringDecryptor.decrypt(""), sourceActivity);
                startActivity(toFinish);
                finish();
            }
        } else if (TcQuickCleanActivity.class.getSimpleName().equalsIgnoreCase(sourceActivity)) {
            if (TcQuickFinishActivity.class.getSimpleName().equalsIgnoreCase(targetActivity)) {
                Intent quickFinish = new Intent(this, TcQuickFinishActivity.class);
                quickFinish.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                quickFinish.putExtra(StringDecryptor.decrypt(""), sourceActivity);
                startActivity(quickFinish);
                finish();
            }
        } else if (TcOutCleanActivity.class.getSimpleName().equalsIgnoreCase(sourceActivity)) {
            if (TcOutCleanFinishActivity.class.getSimpleName().equalsIgnoreCase(targetActivity)) {
                Intent outCleanFinish = new Intent(this, TcOutCleanFinishActivity.class);
                outCleanFinish.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                outCleanFinish.putExtra(StringDecryptor.decrypt(""), sourceActivity);
                startActivity(outCleanFinish);
                finish();
            }
        } else if (StringDecryptor.decrypt("").equals(sourceActivity)) {
            if (MainActivity.class.getSimpleName().equals(targetActivity)) {
                EventReporter.logEvent(AppStrings.eventPrimaryToMain);
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                startActivity(intent);
                finish();
            } else if (TcPBActivity.class.getSimpleName().equals(targetActivity)) {
                EventReporter.logEvent(AppStrings.eventPrimaryToPb);
                Intent intent = new Intent(this, TcPBActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                startActivity(intent);
                finish();
            } else if (TcJCActivity.class.getSimpleName().equals(targetActivity)) {
                EventReporter.logEvent(AppStrings.eventPrimaryToJc);
                Intent intent = new Intent(this, TcJCActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                startActivity(intent);
                finish();
            } else if (TcAppManageActivity.class.getSimpleName().equals(targetActivity)) {
                EventReporter.logEvent(AppStrings.eventPrimaryToAppManage);
                Intent intent = new Intent(this, TcAppManageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                startActivity(intent);
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else if (StringDecryptor.decrypt("").equals(sourceActivity)) {
            if (TcPBActivity.class.getSimpleName().equals(targetActivity)) {
                EventReporter.logEvent(AppStrings.eventSecondaryToPb);
                Intent intent = new Intent(this, TcPBActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                startActivity(intent);
                finish();
            } else if (TcJCActivity.class.getSimpleName().equals(targetActivity)) {
                EventReporter.logEvent(AppStrings.eventSecondaryToJc);
                Intent intent = new Intent(this, TcJCActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                startActivity(intent);
                finish();
            } else if (TcAppManageActivity.class.getSimpleName().equals(targetActivity)) {
                EventReporter.logEvent(AppStrings.eventSecondaryToAppManage);
                Intent intent = new Intent(this, TcAppManageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                startActivity(intent);
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else if (StringDecryptor.decrypt("").equals(sourceActivity)) {
            if (StringDecryptor.decrypt("").equals(targetActivity)) {
                Intent toJunk = new Intent(this, TcJCActivity.class);
                toJunk.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                startActivity(toJunk);
                finish();
            } else if (StringDecryptor.decrypt("").equals(targetActivity)) {
                Intent toPb = new Intent(this, TcPBActivity.class);
                toPb.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                startActivity(toPb);
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else if ("".equals(sourceActivity)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            EventReporter.logEvent(AppStrings.eventOtherSource);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private void startBackgroundServices() {
        Intent supportServiceIntent = new Intent(this, TcSupportService.class);
        // Sets the shared launch counter to 1 before the services start, so either service can
        // read it.
        TcApplication.launchTimes = 1;
        startService(supportServiceIntent);
        startService(new Intent(this, TcLocalService.class));
        EventReporter.logEvent(AppStrings.eventStartup);
        String configsName = SettingsStore.getShortcutConfig(this);
        ScheduleConfig configs = new ScheduleConfig(configsName);
        // State 1 adds the shortcut and state 0 removes it. Any other state leaves the shortcut as
        // it is.
        if (configs.state == 1) {
            SettingsStore.addShortcut(this);
        } else if (configs.state == 0) {
            SettingsStore.removeShortcut(this);
        }
    }
}
