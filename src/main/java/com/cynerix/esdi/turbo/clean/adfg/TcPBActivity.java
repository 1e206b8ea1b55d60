/*
 * Runs a memory-boost screen that scans running apps, lists them, and hands the selected ones on
 * to a boost or finish screen. In onStart a background thread starts TcLocalService and posts
 * ScanRequestEvent every 200 ms until an AdLoadedEvent arrives or the activity is destroyed, while
 * two rotating rings and a 0–100 counter animate. Each BeanHolder event becomes a JunkInfo row in
 * pendingItems, which is copied into the adapter-backed items list in batches. A CodeHolder event
 * with code 2 copies, sorts and totals the final list, adds a clipboard row and enables the boost
 * button. Boosting moves the selected rows into cleanedItems and then opens TcDefaultBoostAct, or
 * the finish page when nothing was collected.
 */
package com.cynerix.esdi.turbo.clean.adfg;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.adfg.bean.ProcessInfo;
import com.cynerix.esdi.turbo.clean.adfg.bean.StateConstants;
import com.cynerix.esdi.turbo.clean.comm.AppStrings;
import com.cynerix.esdi.turbo.clean.comm.BaseActivity;
import com.cynerix.esdi.turbo.clean.comm.CleanResultActivity;
import com.cynerix.esdi.turbo.clean.comm.TcLocalService;
import com.cynerix.esdi.turbo.clean.comm.model.Caption;
import com.cynerix.esdi.turbo.clean.comm.model.CodeHolder;
import com.cynerix.esdi.turbo.clean.comm.model.BeanHolder;
import com.cynerix.esdi.turbo.clean.comm.model.ItemList;
import com.cynerix.esdi.turbo.clean.comm.model.SelectedNameHolder;
import com.cynerix.esdi.turbo.clean.comm.model.Spacer;
import com.cynerix.esdi.turbo.clean.comm.bean.JunkInfo;
import com.cynerix.esdi.turbo.clean.comm.util.AppInfoHelper;
import com.cynerix.esdi.turbo.clean.comm.util.AppUtils;
import com.cynerix.esdi.turbo.clean.comm.util.PrefHelper;
import com.cynerix.esdi.turbo.clean.comm.util.SizeComparator;
import com.cynerix.esdi.turbo.clean.comm.util.SizeFormatter;
import com.cynerix.esdi.turbo.clean.frtd.model.AdLoadedEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.ScanCompleteEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.ScanRequestEvent;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.bean.LocationInfoBean;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.service.AdCacheService;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.log.DensityUtil;
import com.cynerix.esdi.turbo.clean.main.MainActivity;
import com.cynerix.esdi.turbo.clean.main.TcApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TcPBActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Also used as the page name passed to TcApplication.onPageResumed.
     */
    private static final String TAG = TcPBActivity.class.getSimpleName();

    /**
     * Last code received from a CodeHolder event: 1 empties the list, 2 finalizes it.
     */
    private int eventType = 0;
    /**
     * Int rounding of totalBytes; it is what setMemorySize formats for the RAM header.
     */
    private int totalMemory;
    private TextView runningCountText;
    private TextView loadingText;

    /**
     * Counts 0 to 100 into progressText over five seconds, independent of real scan progress; a
     * CodeHolder event cancels it and forces the text to 100.
     */
    private ValueAnimator progressAnimator;
    private ValueAnimator circleAnimator;
    private ObjectAnimator reverseCircleAnimator;
    private TextView progressText;
    private View scanView;

    private TcApplication app = null;
    private LocationInfoBean locationInfo;
    private ViewGroup adContainer;


    private View ramView;
    private int extraValue;
    /**
     * Set when code 2 arrives or when the polling thread ends; the thread checks it so
     * ScanCompleteEvent is not posted after code 2 has already closed the scan.
     */
    private boolean scanComplete = false;
    /**
     * Becomes true only in the code-2 handler; until then startBoosting returns without doing
     * anything.
     */
    private boolean canBoost = false;
    /**
     * Rows taken by the boost pass; openFinishPage copies them into TcApplication.pendingItems and
     * posts them in an ItemList.
     */
    ArrayList<JunkInfo> cleanedItems = new ArrayList<JunkInfo>();
    /**
     * Package names of boosted rows that have a cached label and are not system apps.
     */
    protected ArrayList<String> cleanedPackages = new ArrayList<String>();
    /**
     * Every scan result, merged by package name; items is refreshed from it in batches and fully
     * at code 2, so rows added only to items are lost at the next copy.
     */
    private ArrayList<JunkInfo> pendingItems;
    /**
     * Together with pendingRefresh, decides whether pruneItems does any work.
     */
    private boolean pendingCheck;
    private TaskListAdapter adapter;
    private View footerView;
    private View boostButton;
    private AppInfoHelper whiteList;
    private int fromMode;
    private ArrayList<JunkInfo> items;
    /**
     * Cleared at the end of each pruneItems pass, so a single flag set yields one pass.
     */
    private boolean pendingRefresh;
    /**
     * Byte total of the selected rows, computed by recomputeTotal and passed in formatted form to
     * the next screens.
     */
    private long totalBytes;
    /**
     * Counts results since the last batch copy. Tracing from 0: results 1–7 raise it to 7, the 8th
     * sees 7, copies, resets to 0 and increments to 1, so copies happen at results 8, 15, 22 and
     * so on.
     */
    private int batchCount = 0;
    private int batchSize = 7;
    private ProcessInfo currentScanResult;
    /**
     * Written by the async AdLoadedEvent handler and read by the polling thread, hence volatile.
     */
    private volatile boolean resultReceived;
    public int screenWidth;
    protected int boostRequestCode = 21;
    /**
     * Read by the polling thread to stop its loop; onStart resets it to false.
     */
    private volatile boolean destroyed = false;
    private PackageManager packageManager;
    private Drawable defaultIcon;
    private ListView listView;
    /**
     * When true, the boost starts 500 ms after code 2 and onBoost ignores taps.
     */
    private boolean autoBoost;
    private String fromSource;
    /**
     * Created when the activity is constructed, so its runnables run on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Posted after every new scan result. It totals items, the batched list, so the figures lag
     * pendingItems until the next batch copy.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public final void run() {
            TcPBActivity.this.loadingText.setVisibility(View.GONE);
            recomputeTotal();
            updateCountText();
        }
    };

    /**
     * Formats the row count into a localized pattern from StringDecryptor; does nothing before
     * items exists.
     */
    private void updateCountText() {
        if ( items != null ) {
            this.runningCountText.setText(String.format(Locale.getDefault(), StringDecryptor.decrypt(""), items.size()));
        }
    }

    /**
     * Synchronized with itself only; removes rows whose package is neither a running process nor a
     * running service according to AppInfoHelper.
     */
    private synchronized void pruneItems() {
        if (this.items != null && (this.pendingRefresh || this.pendingCheck)) {
            // drop entries whose process and service are no longer running
            Iterator<JunkInfo> it = this.items.iterator();
            while (it.hasNext()) {
                JunkInfo item = it.next();
                if (!this.whiteList.isProcessRunning(item.name) && !this.whiteList.isServiceRunning(item.name)) {
                    // Tells subscribers about each dropped row with its level and code 0.
                    EventBus.getDefault().post(new ItemList(item.getLevel(), 0));
                    it.remove();
                    this.adapter.notifyDataSetChanged();
                    try {
                        // When the launching intent carries a certain extra, the first removal
                        // also clears pendingCheck; failures here are ignored so the pruning keeps
                        // going.
                        if (getIntent().hasExtra(StringDecryptor.decrypt(""))) {
                            pendingCheck = false;
                        }
                    } catch (Exception e) {

                    }
                }
            }
            this.pendingRefresh = false;
        }
    }

    /**
     * Stable two-pass partition that keeps the order from the earlier size sort inside each group.
     * Example: [A selected, B, C selected] becomes [A, C, B].
     */
    public void moveSelectedToTop() {
        ArrayList<JunkInfo> sorted = new ArrayList<>();
        for (JunkInfo item : this.items) {
            if (item.selected) {
                sorted.add(item);
            }
        }
        for (JunkInfo item : this.items) {
            if (!item.selected) {
                sorted.add(item);
            }
        }
        this.items.clear();
        this.items.addAll(sorted);
        this.adapter.notifyDataSetChanged();
    }

    @SuppressLint(value = {"NewApi"})
    private String getClipboardText() {
        String text;
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService("");
            if (clipboardManager == null || !clipboardManager.hasPrimaryClip()) {
                text = "";
            } else {
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData.getDescription().hasMimeType("") && clipData.getItemCount() > 0) {
                    ClipData.Item item = clipData.getItemAt(0);
                    text = item.coerceToText(this).toString();
                } else {
                    text = null;
                }
                if (text == null) {
                    text = "";
                }
            }
        } catch (Exception e) {
            text = "";
        }
        // Trimming means whitespace-only clipboard content counts as empty, so no clipboard row is
        // added for it.
        return text.trim();
    }

    @SuppressLint(value = {"NewApi"})
    public boolean clearClipboard() {
        boolean cleared = false;
        try {
            ((ClipboardManager) getSystemService("")).setPrimaryClip(ClipData.newPlainText("", ""));
            cleared = true;
        } catch (Exception e) {
        }
        return cleared;
    }

    /**
     * Does nothing until canBoost is set by the code-2 event, so taps before the scan ends have no
     * effect.
     */
    private void startBoosting() {
        if ( this.canBoost ) {
            scrollToFirstSelected();
            // Posted to the list's message queue, so the work runs later on the main thread, after
            // the scroll requested just above.
            Runnable runTask = new Runnable() {

                // Walks every selected row. Rows marked ready, the clipboard and caption rows,
                // clear the clipboard; every other row goes into cleanedItems, is announced with
                // ItemList code 0, and its package is recorded when labelled and not a system app.
                void collectAndBoost() {
                    int firstVisible = TcPBActivity.this.listView.getFirstVisiblePosition();
                    int lastVisible = TcPBActivity.this.listView.getLastVisiblePosition();
                    List<View> visibleViews = new ArrayList<>();
                    for (int i = 0; i < TcPBActivity.this.items.size(); i++) {
                        if (TcPBActivity.this.items.get(i).selected) {
                            if (TcPBActivity.this.items.get(i).ready) {
                                TcPBActivity.this.clearClipboard();
                            } else {
                                JunkInfo curItem = TcPBActivity.this.items.get(i);
                                cleanedItems.add(curItem);
                                EventBus.getDefault().post(new ItemList(curItem.getLevel(), 0));
                                if (!TextUtils.isEmpty(AppUtils.getCachedLabel(TcPBActivity.this.getApplicationContext(), curItem.name)) && !AppUtils.isSystemApp(curItem.name)) {
                                    cleanedPackages.add(curItem.name);
                                    Log.e(TAG, StringDecryptor.decrypt("") + curItem.name);
                                }
                                if (i >= firstVisible && i <= lastVisible) {
                                    View view = TcPBActivity.this.adapter.findViewByItem(i);
                                    if (!visibleViews.contains(view)) {
                                        visibleViews.add(view);
                                    }
                                }
                            }
                        }
                    }
                    // After 200 ms, an empty cleanedItems, for example when only the clipboard row
                    // was selected, leads to the finish page; otherwise TcDefaultBoostAct receives
                    // the formatted total and the from-flow flag from this screen's intent.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (TcPBActivity.this.cleanedItems.size() <= 0) {
                                TcPBActivity.this.openFinishPage();
                                return;
                            }
                            Intent intent = new Intent(TcPBActivity.this, TcDefaultBoostAct.class);
                            intent.putExtra(StringDecryptor.decrypt(""), SizeFormatter.formatBytes(TcPBActivity.this.totalBytes));
                            if (getIntent().getBooleanExtra(CleanResultActivity.fromFlowExtra, false)) {
                                intent.putExtra(CleanResultActivity.fromFlowExtra, true);
                            }
                            startActivity(intent);
                            finish();
                        }
                    }, 200);
                }

                public void run() {
                    // Disabling the list stops selection changes while rows are being collected.
                    TcPBActivity.this.listView.setEnabled(false);
                    collectAndBoost();
                }
            };
            this.listView.post(runTask);
        }
    }

    /**
     * With autoBoost on, postDelayedBoost already starts the boost, so a manual call is ignored.
     */
    public void onBoost(View view) {
        if ( !this.autoBoost ) {
            startBoosting();
        }
    }

    /**
     * Gives the user 500 ms to see the final list before an automatic boost.
     */
    public void postDelayedBoost() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startBoosting();
            }
        }, 500);
    }

    /**
     * Scrolls to the first selected row that is not a ready row; with none, the list stays where
     * it is.
     */
    public void scrollToFirstSelected() {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).selected && !this.items.get(i).ready) {
                this.listView.setSelection(i);
                break;
            }
        }
    }

    /**
     * Reuses the static TcApplication.pendingItems list if it exists, refilling it with this run's
     * cleanedItems before telling the application the boost finished.
     */
    public void openFinishPage() {
        if (TcApplication.pendingItems == null) {
            TcApplication.pendingItems = new ArrayList<>();
        } else {
            TcApplication.pendingItems.clear();
        }
        TcApplication.pendingItems.addAll(cleanedItems);
        TcApplication.instance.onBoostFinished();
        Configuration config = getResources().getConfiguration();
        Locale locale = config.locale;

        // The PrefHelper count is raised only when PrefHelper reports expiry and the device
        // language differs from a fixed code.
        if (PrefHelper.isExpired(this) && !locale.getLanguage().equals(StringDecryptor.decrypt(""))) {
            int count = PrefHelper.readCount(this);
            PrefHelper.saveCount(this, count + 1);
        }

        // Stores the time of this boost in the application's preferences.
        SharedPreferences.Editor editor = app.getPrefs().edit();
        editor.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis()).apply();
        SharedPreferences prefs = app.getPrefs();
        int boostTimes;
        try {
            boostTimes = prefs.getInt(StringDecryptor.decrypt(""), 0);
        } catch (ClassCastException e) {
            // the hidden key just took a long
            boostTimes = 0;
        }
        // Increments the boost counter; after the ClassCastException fallback the counter restarts
        // at 1.
        prefs.edit().putInt(StringDecryptor.decrypt(""), boostTimes + 1).apply();
        Intent intent = new Intent(this, TcPBFinishActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), 1);
        intent.putExtra(StringDecryptor.decrypt(""), totalBytes);
        intent.putExtra(StringDecryptor.decrypt(""), fromMode);
        intent.putExtra(StringDecryptor.decrypt(""), extraValue);
        intent.putExtra(StringDecryptor.decrypt(""), SizeFormatter.formatBytes(totalBytes));
        intent.putExtra(StringDecryptor.decrypt(""), autoBoost);
        intent.putExtra(StringDecryptor.decrypt(""), TcPBActivity.class.getSimpleName());
        intent.putExtra(StringDecryptor.decrypt(""), this.fromSource);
        if (this.getIntent().getBooleanExtra(CleanResultActivity.fromFlowExtra, false)) {
            intent.putExtra(CleanResultActivity.fromFlowExtra, true);
        }
        // CLEAR_TOP brings back an existing TcPBFinishActivity in the task instead of stacking a
        // new one on top of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Posted after startActivity with code 1, carrying every boosted row.
        EventBus.getDefault().post(new ItemList(cleanedItems, 1));
        finish();
    }

    @Override
    public void onBackPressed() {
        // For three specific source values, back leads to MainActivity with CLEAR_TOP and an
        // extra; for any other source the normal back handling runs. Both paths post Spacer
        // through onReturn.
        if ( StringDecryptor.decrypt("").equals(this.fromSource)
                || StringDecryptor.decrypt("").equals(this.fromSource)
                || StringDecryptor.decrypt("").equals(this.fromSource) ) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            startActivity(intent);
            onReturn(null);
            finish();
        } else {
            super.onBackPressed();
            onReturn(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ad slot 30 is prefetched here, shown in onResume and released in onDestroy.
        AdCacheService.prefetch(30);
        this.setContentView(R.layout.activity_memory_boost);
        this.adContainer = findViewById(R.id.adbanner_container);
        Intent intent = this.getIntent();
        this.fromSource = intent.getStringExtra(StringDecryptor.decrypt(""));
        this.locationInfo = new LocationInfoBean( this );
        // onStart also registers, but only when not already registered, so the subscriber is not
        // added twice.
        EventBus.getDefault().register(this);
        CleanResultActivity.loadAds(2);
        this.app = (TcApplication) getApplication();
        this.fromMode = this.getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
        this.extraValue = this.getIntent().getIntExtra(StringDecryptor.decrypt(""), 0);
        this.items = new ArrayList<JunkInfo>();
        this.pendingItems = new ArrayList<JunkInfo>();

        if (this.getIntent() != null) {
            autoBoost = this.getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
        }


        this.pendingRefresh = false;
        this.pendingCheck = false;
        ((RelativeLayout) this.findViewById(R.id.ll_title)).setOnClickListener(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        this.footerView = inflater.inflate(R.layout.task_footer_layout, null);
        // Stays invisible until code 2 marks the list as complete.
        this.footerView.setVisibility(View.INVISIBLE);
        this.boostButton = this.findViewById(R.id.speedupBoost);
        // Made clickable only by the code-2 handler.
        this.boostButton.setClickable(false);
        this.boostButton.setOnClickListener(this);
        this.whiteList = new AppInfoHelper(this);
        this.defaultIcon = this.getResources().getDrawable(R.drawable.ic_not_installation);
        this.loadingText = this.findViewById(R.id.tv_loadingProcessView);
        this.ramView = this.findViewById(R.id.iv_ramToBeClean);
        // With an empty list this shows a total of 0 before any result arrives.
        this.recomputeTotal();
        View header = LayoutInflater.from(this).inflate(R.layout.header_mem_boost, null);
        this.runningCountText = header.findViewById(R.id.tv_runningProcessCount);
        this.listView = this.findViewById(R.id.swipProcessList);
        this.adapter = new TaskListAdapter(this, this, this.items);
        // Header and footer are added before setAdapter, which older platform versions require.
        this.listView.addHeaderView(header);
        this.listView.addFooterView(this.footerView);
        this.listView.setAdapter(this.adapter);
        this.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        this.packageManager = this.getPackageManager();
        // For one specific source, the launch time is saved in the shared preferences file.
        if ( StringDecryptor.decrypt("").equals( this.fromSource ) ) {
            Long sysTime = System.currentTimeMillis();
            AppUtils.savePreference(this, AppStrings.PREFS_NAME, StringDecryptor.decrypt(""), sysTime);
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, 80);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                ViewGroup.LayoutParams clearParams = ramView.getLayoutParams();
                clearParams.height = DensityUtil.dp2px(TcPBActivity.this, (int) value.floatValue());
                ramView.setLayoutParams(clearParams);
            }
        });
        this.progressText = this.findViewById(R.id.boost_progress);
        this.scanView = this.findViewById(R.id.rl_scanview);
        ImageView circleOuter = this.findViewById(R.id.circle_outer);
        // Rotates the outer ring 0 to 360 degrees every five seconds without end; the linear
        // interpolator keeps the speed constant across restarts.
        this.circleAnimator = ObjectAnimator.ofFloat(circleOuter, StringDecryptor.decrypt(""), 0, 360);
        this.circleAnimator.setDuration(5000);
        this.circleAnimator.setRepeatMode(ValueAnimator.RESTART);
        this.circleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.circleAnimator.setInterpolator(new LinearInterpolator());
        this.circleAnimator.start();
        ImageView circleOuter2 = this.findViewById(R.id.circle_outer2);

        // Rotates the second ring the opposite way, 360 to 0; the CodeHolder handler stops only
        // the first ring, so this one keeps turning until onDestroy.
        reverseCircleAnimator = ObjectAnimator.ofFloat(circleOuter2, StringDecryptor.decrypt(""), 360F, 0F);
        reverseCircleAnimator.setDuration(5000);
        reverseCircleAnimator.setRepeatMode(ValueAnimator.RESTART);
        reverseCircleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        reverseCircleAnimator.setInterpolator(new LinearInterpolator());
        reverseCircleAnimator.start();

        this.progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setDuration(5000);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                Integer valueNow = (Integer) animation.getAnimatedValue();
                progressText.setText(String.valueOf(valueNow));
            }
        });
        this.progressAnimator.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Math.random());
        // Shows ad slot 30, prefetched in onCreate, in the banner container.
        AdCacheService.showAd(30, this.adContainer);
        TcApplication.instance.onPageResumed(TAG);
        String acProgName;
        try {
            PackageManager manager = this.getPackageManager();
            ActivityInfo info = manager.getActivityInfo(this.getComponentName(), 0);
            acProgName = info.loadLabel(manager).toString();
            String progName = this.getResources().getString(R.string.app_name);
            // Compares this activity's label with the app name, then posts the update event and
            // prunes the list; pruning only does work when one of its flags is set.
            if (("".equals(acProgName)) || (progName.equals(acProgName))) {
                TcApplication.postUpdateEvent();
                this.pruneItems();
            }
            TcApplication.postUpdateEvent();
            this.pruneItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Math.random());
        AdCacheService.release(30);
        // Setting this stops the polling thread's loop at its next check.
        this.destroyed = true;
        this.circleAnimator.cancel();
        this.reverseCircleAnimator.cancel();
        // onReturn may have unregistered already, so the check avoids unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (this.items != null) {
            this.items.clear();
        }
        if (this.pendingItems != null) {
            this.pendingItems.clear();
        }
    }

    /**
     * Finds a pending row with the same package name, adds the new memory to it and rebuilds its
     * text. Example: 614400 plus 614400 bytes is 1228800, above 1.0485E06, so 1228800/1048576 =
     * 1.171875 rounds to 1.17 followed by the unit suffix. Returns true so the caller does not add
     * a duplicate row.
     */
    private boolean mergeIntoExisting(JunkInfo junkInfo) {
        for (JunkInfo item : this.pendingItems) {
            if (item.name.equals(junkInfo.name)) {

                item.setMemorySize(item.getMemorySize() + junkInfo.getMemorySize());

                float val = item.getMemorySize();
                // The cutoff sits slightly below 1048576, so a value such as 1048550 is shown in
                // the larger unit as about 1.0.
                if (val > 1.0485E06) {
                    item.setMemoryText((float) ((float) Math.round(val / 1.048576E06 / 0.01) * 0.01) + StringDecryptor.decrypt(""));
                } else {
                    item.setMemoryText((float) ((float) Math.round(val / 1024.0 / 0.01) * 0.01) + StringDecryptor.decrypt(""));
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.boostRequestCode) {
            Intent intent = new Intent(this, TcDefaultBoostAct.class);
            intent.putExtra(StringDecryptor.decrypt(""), SizeFormatter.formatBytes(this.totalBytes));
            if (this.getIntent().getBooleanExtra(CleanResultActivity.fromFlowExtra, false)) {
                intent.putExtra(CleanResultActivity.fromFlowExtra, true);
            }
            this.startActivity(intent);
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar uses the same source-based routing as onBackPressed.
            case R.id.ll_title:
                if (StringDecryptor.decrypt("").equals(this.fromSource)
                        || StringDecryptor.decrypt("").equals(this.fromSource)
                        || StringDecryptor.decrypt("").equals(this.fromSource)) {
                    Intent mainIntent = new Intent(this, MainActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mainIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    startActivity(mainIntent);
                    this.onReturn(v);
                } else {
                    this.onReturn(v);
                }
                break;
            case R.id.speedupBoost:
                // Logs a boost event with the current location before starting the boost.
                Map<String, String> logParams = new HashMap<>();
                logParams.put(StringDecryptor.decrypt(""), this.locationInfo.getLocation());
                MobclickAgent.onEvent(this, AppStrings.EVENT_BOOST, logParams);
                this.onBoost(v);
                // Hiding the button prevents a second tap from starting another boost.
                v.setVisibility(View.GONE);
        }
    }

    /**
     * Posts Spacer and unregisters before finishing, so no scan events reach this screen while it
     * is closing.
     */
    public void onReturn(View v) {
        EventBus.getDefault().post(new Spacer());
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (this.fromMode == 1) {
            finish();
        } else {
            this.finish();
        }
    }

    @Override
    protected void onStart() {
        // Runs each time the screen becomes visible, so a fresh polling thread starts after every
        // return to the foreground.
        super.onStart();
        this.destroyed = false;
        this.resultReceived = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // keep requesting a scan until a result arrives or the activity is destroyed
        new Thread(new Runnable() {
            public final void run() {
                // Keeps starting the service and requesting a scan every 200 ms until
                // AdLoadedEvent flips resultReceived or the activity is destroyed.
                while (!TcPBActivity.this.resultReceived && !TcPBActivity.this.destroyed) {
                    SystemClock.sleep(200);
                    TcPBActivity.this.startService(new Intent(TcPBActivity.this, TcLocalService.class));
                    EventBus.getDefault().post(new ScanRequestEvent());

                }
                // If code 2 has not already closed the scan, this marks it complete and announces
                // it once.
                if (!TcPBActivity.this.scanComplete && !TcPBActivity.this.destroyed) {
                    TcPBActivity.this.scanComplete = true;
                    EventBus.getDefault().post(new ScanCompleteEvent());
                }
            }
        }).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(AdLoadedEvent adLoadedEvent) {
        this.resultReceived = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Caption caption) {
        JunkInfo item = new JunkInfo();
        item.ready = true;
        String notetxt = caption.getText();
        item.note = notetxt;
        item.selected = true;
        item.fileCount = StateConstants.STATE_IDLE;
        this.items.add(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodeHolder eventCode) {
        if ( this.progressAnimator != null
                && this.progressAnimator.isRunning()) {
            this.progressAnimator.cancel();
        }
        if ( this.circleAnimator != null
                && this.circleAnimator.isRunning() ) {
            this.circleAnimator.cancel();
        }
        this.progressText.setText( String.valueOf( 100 ) );
        if (this.handler != null) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TcPBActivity.this.scanView.setVisibility( View.GONE);
                }
            }, 300L);
        } else {
            this.scanView.setVisibility(View.GONE);
        }
        this.boostButton.setVisibility( View.VISIBLE );
        this.eventType = eventCode.getCode();
        if (this.eventType == 1) {
            this.items.clear();
        }
        if (this.eventType == 2) {
            this.items.clear();
            this.items.addAll(this.pendingItems);
            // Sorts by SizeComparator first; moveSelectedToTop then keeps that order within the
            // selected and unselected groups.
            Collections.sort(this.items, new SizeComparator());
            this.moveSelectedToTop();
            this.scanComplete = true;
            this.canBoost = true;
            // Totals and count are computed before the clipboard row is inserted, so its size is
            // not in totalBytes or in the displayed count.
            this.recomputeTotal();
            this.updateCountText();
            this.boostButton.setClickable(true);
            String clipboardText = this.getClipboardText();
            if (!TextUtils.isEmpty(clipboardText)) {
                JunkInfo item = new JunkInfo();
                item.ready = true;
                item.note = clipboardText;
                item.selected = true;
                item.fileCount = StateConstants.STATE_IDLE;
                item.setTextColor(this.getResources().getColor(R.color.textgray));
                // The clipboard row's size is its character count, e.g. 12 for a 12-character
                // text.
                item.setMemorySize(clipboardText.length());
                // Index 0 puts the clipboard row above every scanned app.
                this.items.add(0, item);
            }
            this.footerView.setVisibility(View.VISIBLE);
            this.adapter.notifyDataSetChanged();
            if (this.autoBoost) {
                this.postDelayedBoost();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BeanHolder beanHolder) {
        this.currentScanResult = beanHolder.getBean();
        if ( this.currentScanResult != null ) {
            JunkInfo item = new JunkInfo();
            if ( this.currentScanResult.isSystem() ) {
                item.selected = false;
                item.setTextColor( this.getResources().getColor( R.color.gray ) );
            } else {
                item.selected = true;
                item.setTextColor(this.getResources().getColor( R.color.textgray));
            }

            if ( this.currentScanResult.isSelected() ) {
                item.fileCount = StateConstants.STATE_ACTIVE;
            } else {
                item.fileCount = StateConstants.STATE_IDLE;
            }

            item.level = this.currentScanResult.getType();
            item.name = this.currentScanResult.getPackageName();
            // CPU is rounded to two decimals: 3.14159 / 0.01 = 314.159, rounds to 314, times 0.01
            // gives 3.14.
            item.setWeight((float) (Math.round(this.currentScanResult.getCpu() / 0.01) * 0.01));
            item.setMemorySize(this.currentScanResult.getMemory());
            float val = this.currentScanResult.getMemory();
            if (val > 1.0485E06) {
                item.setMemoryText((float) ((float) Math.round(val / 1.048576E06 / 0.01) * 0.01) + StringDecryptor.decrypt(""));
            } else {
                item.setMemoryText((float) ((float) Math.round(val / 1024.0 / 0.01) * 0.01) + StringDecryptor.decrypt(""));
            }
            item.title = this.currentScanResult.getLabel();
            // A duplicate package is merged and returns early, skipping the batch counter and the
            // UI update.
            if (this.mergeIntoExisting(item)) {
                return;
            }
            this.pendingItems.add(item);
            if (this.batchCount == this.batchSize) {
                this.batchCount = 0;
                this.items.clear();
                this.items.addAll(this.pendingItems);
                this.adapter.notifyDataSetChanged();
            }
            ++this.batchCount;
            // Each new result queues another total and count refresh on the main thread.
            this.handler.post(this.updateRunnable);
            return;
        }
    }

    /**
     * An empty name, a failed lookup or an OutOfMemoryError all give the default icon.
     */
    public Drawable getAppIcon(String packageName) {
        if ( TextUtils.isEmpty( packageName ) ) {
            return defaultIcon;
        }
        Drawable icon = null;
        try {
            icon = this.packageManager.getApplicationIcon( packageName );
        } catch ( Exception e ) {
        } catch ( OutOfMemoryError e ) {
            e.printStackTrace();
            icon = null;
        }
        if ( icon == null ) {
            icon = defaultIcon;
        }
        return icon;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectedNameHolder nameHolder) {
        // Only status 0 is handled: it selects the first row with the matching name and redraws
        // the list. Totals are not recomputed here.
        int status = nameHolder.count;
        if (status == 0) {
            String itemName = nameHolder.getLabel();
            for (JunkInfo bean : this.items) {
                if (bean.name.equals(itemName)) {
                    bean.selected = true;
                    break;
                }
            }
            this.adapter.notifyDataSetChanged();
            return;
        }
    }

    /**
     * Sums the memory of selected rows only. Example: selected rows of 2000 and 3000 bytes plus an
     * unselected 5000 give 5000.
     */
    public void recomputeTotal() {
        this.totalMemory = 0;
        this.totalBytes = 0;
        long sum = 0;
        for ( JunkInfo item : this.items ) {
            long size;
            if ( item.selected ) {
                size = item.getMemorySize();
            } else {
                size = 0;
            }
            sum += size;
        }
        this.totalBytes = sum;
        // Math.round on a float returns an int, which caps at Integer.MAX_VALUE for sums beyond
        // that range.
        this.totalMemory = Math.round( (float) sum);
        this.setMemorySize( this.totalMemory );
    }

    /**
     * SizeFormatter's unit index chooses the label: 2 gives MB, 3 gives GB, any other index gives
     * KB. The number itself comes from formatSize.
     */
    protected void setMemorySize(int totalMemory) {
        String layoutText;
        TextView s = (TextView) this.ramView.findViewById(R.id.unit);
        switch (SizeFormatter.getSizeUnitIndex(totalMemory)) {
            case 2:
                layoutText = getResources().getString(R.string.mb);
                s.setText(layoutText);
                break;
            case 3:
                layoutText = getResources().getString(R.string.gb);
                s.setText(layoutText);
                break;
            default:
                layoutText = getResources().getString(R.string.kb);
                s.setText(layoutText);
        }
        TextView sizeTextHolder = (TextView) this.ramView.findViewById(R.id.memory_size_text);
        sizeTextHolder.setText( SizeFormatter.formatSize(totalMemory) );
    }

}
