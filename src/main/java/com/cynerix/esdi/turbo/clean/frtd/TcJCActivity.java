/*
 * Runs a junk scan and shows the results in an expandable sticky-header list of five fixed groups,
 * then hands the user's selection to a cleaning screen. onCreate builds the groups, registers with
 * EventBus and a broadcast receiver, and either skips straight to the finish screen (a scan in the
 * last five minutes already covered all five categories) or starts a scan. Scan progress arrives
 * as EventBus events handled on the main thread, which are turned into numbered Messages for
 * ClearHandler. The scan counts as finished when all five static category flags are set, or after
 * a 15-second timeout; the handler then fills in the results. The bottom button collects the
 * selected rows, posts a CleanRequestEvent for each, and launches the cleaning activity. The
 * static flags and scanFlags outlive any single instance, so a later launch can reuse them.
 */
package com.cynerix.esdi.turbo.clean.frtd;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.comm.AppStrings;
import com.cynerix.esdi.turbo.clean.comm.BaseActivity;
import com.cynerix.esdi.turbo.clean.comm.CleanResultActivity;
import com.cynerix.esdi.turbo.clean.comm.TcLocalService;
import com.cynerix.esdi.turbo.clean.comm.bean.JunkInfo;
import com.cynerix.esdi.turbo.clean.comm.model.BeanHolder;
import com.cynerix.esdi.turbo.clean.comm.model.JunkItemHolder;
import com.cynerix.esdi.turbo.clean.comm.model.Spacer;
import com.cynerix.esdi.turbo.clean.comm.model.Tag;
import com.cynerix.esdi.turbo.clean.comm.model.ValueHolder;
import com.cynerix.esdi.turbo.clean.comm.util.AppInfoHelper;
import com.cynerix.esdi.turbo.clean.comm.util.AppUtils;
import com.cynerix.esdi.turbo.clean.comm.model.StoragePaths;
import com.cynerix.esdi.turbo.clean.frtd.model.AdLoadedEvent;
import com.cynerix.esdi.turbo.clean.cache.JunkCleaner;
import com.cynerix.esdi.turbo.clean.frtd.model.BaseJunk;
import com.cynerix.esdi.turbo.clean.frtd.model.CleanRequestEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkListGroup;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkGroupInfo;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkItem;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkItemInfo;
import com.cynerix.esdi.turbo.clean.frtd.model.RescanEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.ResultReadyEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.ResultsEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.ScanCompleteEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.ScanFinishEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.ScanRequestEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.SizeChangedEvent;
import com.cynerix.esdi.turbo.clean.frtd.model.StopScanEvent;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.bean.LocationInfoBean;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.service.AdCacheService;
import com.cynerix.esdi.turbo.clean.main.MainActivity;
import com.cynerix.esdi.turbo.clean.main.TcApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 功能描述: [垃圾清理]
 */
public class TcJCActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One flag per scan category. ValueHolder events 1 to 5 set them, and startScan seeds them
     * from scanFlags or clears them. Being static, they carry over to the next instance of this
     * screen.
     */
    public static boolean clipboardScanned, cacheScanned, obsoleteApksScanned, residualScanned, adScanned;
    private static final String TAG = TcJCActivity.class.getSimpleName();

    private TextView junkSizeText;
    private TextView unitText;

    private String fromSource;

    private LocationInfoBean locationInfo;

    private ExpandableStickyListHeadersListView junkList;
    private JunkAdapter junkAdapter;
    private View bottomButton;
    private ViewGroup adContainer;
    public long totalSize;
    private TcApplication app;
    private ClearHandler handler;
    private ClearReceiver receiver;
    /**
     * Volatile because the polling thread started in startScan reads these while the ResultsEvent
     * and AdLoadedEvent handlers write them on the main thread.
     */
    private volatile boolean scanDoneFlag;
    private volatile boolean cleanDoneFlag;
    /**
     * When true, Tag and JunkItemHolder events are dropped before they reach the handler.
     */
    private boolean stopped;
    private Boolean resultsFlag;
    private List selectedList;
    private AppInfoHelper cacheScanner;
    /**
     * populateResults checks these: unless skipFlag is set, it publishes junkGroups to the
     * application, or clears the stored list when errorFlag is set.
     */
    private boolean skipFlag;
    private boolean errorFlag;

    /**
     * Holds the five groups in the order initJunkGroups adds them; index 0 is the cache group that
     * populateResults regroups. The adapter is built over this same list, so changes show after
     * notifyDataSetChanged.
     */
    ArrayList<BaseJunk> junkGroups = new ArrayList<>();


    /**
     * Set by markFinished, which finish() calls. Once set, BeanHolder events no longer add rows.
     */
    private Boolean finished = false;


    public static List<String> selectedPaths = new ArrayList<>();
    public static List<String> cachePaths = new ArrayList<>();
    public static List<String> ignoredPaths = new ArrayList<>();

    /**
     * Five category flags in the order startScan reads them: cache, residual, obsolete APKs, ad,
     * clipboard. cleanSelected replaces the array with the adapter's flags. onCreate sets it to
     * null when the last scan is older than five minutes.
     */
    public static boolean[] scanFlags = new boolean[]{
            false, false, false, false, false
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ad slot 28 is also used by showAd in onResume and released in onDestroy, so the three
        // calls must keep the same id.
        AdCacheService.prefetch(28);
        setContentView(R.layout.activity_junk_clear);
        adContainer = findViewById(R.id.adbanner_container);

        fromSource = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        locationInfo = new LocationInfoBean(this);
        app = (TcApplication) getApplication();
        handler = new ClearHandler(this);
        CleanResultActivity.loadAds(3);
        // Must run before initViews, because initViews builds the adapter over junkGroups.
        initJunkGroups();
        cacheScanner = new AppInfoHelper(this);
        // EventBus throws if the same subscriber registers twice, so the check guards a repeated
        // onCreate path.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Receiver filter with one action and one data scheme; the receiver is unregistered in
        // onDestroy.
        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction(StringDecryptor.decrypt(""));
        homeFilter.addDataScheme(StringDecryptor.decrypt(""));
        receiver = new ClearReceiver();
        registerReceiver(receiver, homeFilter);
        // When launched from one particular source, the current time is saved under a preference
        // key.
        if (StringDecryptor.decrypt("").equals(fromSource)) {
            long timestamp = System.currentTimeMillis();
            AppUtils.savePreference(this, AppStrings.PREFS_NAME, StringDecryptor.decrypt(""), timestamp);
        }
        initViews();
        long timestamp = AppUtils.getStoredLong(this);


        // results of a scan within the last five minutes are reused
        boolean fiveScanned = System.currentTimeMillis() - timestamp < 1000 * 60 * 5;
        // Example: stored time three minutes ago gives fiveScanned true. If all five flags are
        // true, no scan runs and the finish screen opens. Otherwise the scan starts with the done
        // categories already marked, so only the rest must report.
        if (fiveScanned) {
            if (scanFlags != null) {
                int count = 0;
                for (int i = 0; i < scanFlags.length; i++) {
                    if (scanFlags[i]) {
                        count++;
                    }
                }
                // startFinishActivity calls finish() first, so when postFinishEvent delivers
                // LaunchEvent synchronously, this instance's handler sees isFinishing() and
                // returns without launching a second screen.
                if (count == 5) {
                    startFinishActivity();
                    postFinishEvent();
                    finish();
                } else {
                    startService(new Intent(this, TcLocalService.class));
                    startScan(scanFlags);
                }
            }
        } else {
            // A null array makes startScan reset every category flag to false.
            scanFlags = null;
            startService(new Intent(this, TcLocalService.class));
            startScan(null);
        }

    }


    /**
     * The bottom button stays disabled until populateResults enables it. Header clicks toggle the
     * group: collapsing hides the divider and sets the arrow icon to 0 degrees, expanding shows it
     * and rotates the icon to 90.
     */
    private void initViews() {
        bottomButton = findViewById(R.id.junk_clear_bottom_button);
        bottomButton.setEnabled(false);
        bottomButton.setOnClickListener(this);
        findViewById(R.id.ll_title).setOnClickListener(this);

        junkList = findViewById(R.id.list);
        junkList.setDivider(null);
        junkAdapter = new JunkAdapter(this, junkGroups);
        junkAdapter.setEditable(true);
        if (junkList != null) {
            junkList.setAdapter(junkAdapter);
            // Child layout stays blocked while scan rows stream in; populateResults unblocks it.
            junkList.setBlockLayoutChildren(true);
            junkList.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
                @Override
                public void onHeaderClick(StickyListHeadersListView stickyListHeadersListView, View header, int itemPosition, long headerId, boolean currentlySticky) {
                    int rotateDegree = 0;
                    View divider = header.findViewById(R.id.divider_to_children);
                    if (!junkList.isHeaderCollapsed(headerId)) {
                        junkList.collapse(headerId);
                        divider.setVisibility(View.INVISIBLE);
                    } else {
                        junkList.expand(headerId);
                        divider.setVisibility(View.VISIBLE);
                        rotateDegree = 90;
                    }
                    header.findViewById(R.id.icon).setRotation(rotateDegree);
                }
            });
            // Rows fade and slide in using the controller from createLayoutAnimation.
            junkList.setLayoutAnimation(createLayoutAnimation());
            junkList.startLayoutAnimation();
        }

        junkSizeText = findViewById(R.id.junk_size_text);
        unitText = findViewById(R.id.unit);
    }


    /**
     * For three launch sources, Back returns to MainActivity with CLEAR_TOP and an extra instead
     * of popping the stack. Either path calls finish(), which through the override also runs
     * markFinished.
     */
    @Override
    public void onBackPressed() {
        if (StringDecryptor.decrypt("").equals(fromSource) ||
                StringDecryptor.decrypt("").equals(fromSource) ||
                StringDecryptor.decrypt("").equals(fromSource)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
            finish();
        }
    }


    /**
     * Builds five empty groups in a fixed order: cache, obsolete APKs, residual files, ad cache,
     * memory boost. The cache group (index 0) is the one populateResults reorders. The
     * memory-boost group is closed rather than refreshed.
     */
    private void initJunkGroups() {
        junkGroups.clear();
        // The JunkCleaner switch is turned off before the groups are rebuilt.
        JunkCleaner.enabled = false;

        {
            //cache group
            JunkListGroup group = new JunkListGroup();
            JunkGroupInfo info = new JunkGroupInfo();
            info.titleRes = R.string.cache_junk;
            info.size = 0;
            group.setInfo(info);
            group.setExpanded(true);
            group.refresh();
            junkGroups.add(group);
        }
        {
            //obsolete apks
            JunkListGroup group = new JunkListGroup();
            JunkGroupInfo info = new JunkGroupInfo();
            info.titleRes = R.string.obsolete_apks;
            info.size = 0;
            group.setInfo(info);
            group.setExpanded(true);
            group.refresh();
            junkGroups.add(group);
        }

        {
            //residual junk files
            JunkListGroup group = new JunkListGroup();
            JunkGroupInfo info = new JunkGroupInfo();
            info.titleRes = R.string.redisual_junk_files;
            info.size = 0;
            group.setInfo(info);
            group.setExpanded(true);
            group.refresh();
            junkGroups.add(group);
        }
        {
            //ad cache
            JunkListGroup group = new JunkListGroup();
            JunkGroupInfo info = new JunkGroupInfo();
            info.titleRes = R.string.ad_cache;
            info.size = 0;
            group.setInfo(info);
            group.setExpanded(true);
            group.refresh();
            junkGroups.add(group);
        }
        {
            //memory boost
            JunkListGroup group = new JunkListGroup();
            JunkGroupInfo info = new JunkGroupInfo();
            info.titleRes = R.string.memory_boost;
            info.size = 0;
            group.setInfo(info);
            group.setExpanded(true);
            group.close();
            junkGroups.add(group);
        }
    }

    /**
     * Removes every pending handler message, including the 15-second timeout, so none runs after
     * destruction. The receiver and EventBus registration made in onCreate are then undone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Math.random());
        AdCacheService.release(28);
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(receiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Each resume shows the slot-28 ad in the banner container and reports a screen view under
     * TAG.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Math.random());
        AdCacheService.showAd(28, adContainer);
        TcApplication.instance.sendScreenView(TAG);
        TcApplication.postUpdateEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Seeds the category flags from the array (or clears them), then starts two completion paths.
     * A background thread polls every 200 ms, restarting TcLocalService and reposting RescanEvent
     * and ScanRequestEvent until both ResultsEvent and AdLoadedEvent have arrived or the activity
     * is destroyed. A handler timeout fires after 15 seconds no matter what.
     */
    private void startScan(boolean[] booleans) {
        if (booleans != null) {
            cacheScanned = booleans[0];
            residualScanned = booleans[1];
            obsoleteApksScanned = booleans[2];
            adScanned = booleans[3];
            clipboardScanned = booleans[4];
        } else {
            cacheScanned = residualScanned = obsoleteApksScanned = adScanned = clipboardScanned = false;
        }

        // Clears the application's stored results so stale lists are not reused mid-scan;
        // populateResults stores the new ones.
        app.setItemList(null);
        app.setTimestamp(0);
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Example: ResultsEvent arrives after 1 s but AdLoadedEvent never does, so the
                // loop keeps reposting about five times a second until the activity is destroyed.
                while ((!scanDoneFlag || !cleanDoneFlag) && !isDestroyed()) {
                    SystemClock.sleep(200);
                    startService(new Intent(TcJCActivity.this, TcLocalService.class));
                    EventBus.getDefault().post(new RescanEvent());
                    EventBus.getDefault().post(new ScanRequestEvent());
                }
                EventBus.getDefault().post(new ScanFinishEvent());
                // ScanCompleteEvent goes out only if the clipboard category has not yet reported.
                if (!clipboardScanned) {
                    EventBus.getDefault().post(new ScanCompleteEvent());
                }


            }
        }).start();
        // Posted through the handler so that removeCallbacksAndMessages in onDestroy cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new StopScanEvent());
                notifyScanFinished();

            }
        }, 15 * 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultsEvent event) {
        // Together with cleanDoneFlag, ends the polling loop in startScan.
        scanDoneFlag = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdLoadedEvent event) {
        cleanDoneFlag = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Tag holder) {
        if (stopped) {
            return;
        }
        String text = holder.getText();
        Message msg = Message.obtain(null, 5);
        msg.obj = text;
        handler.sendMessage(msg);
    }

    /**
     * Ignored once finished is set, or once populateResults has set StoragePaths.scanning.
     * Otherwise it sends the bean's label as message 5, then a new row as message 7. The row uses
     * the memory value as its size, the package name in the unit slot, and isSystem as the lock.
     * The float-to-long cast truncates, so 12.7 becomes 12.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BeanHolder holder) {
        if (!finished && !StoragePaths.scanning) {
            float current = holder.getBean().getMemory();
            String unit = holder.getBean().getPackageName();
            String title = holder.getBean().getLabel();
            boolean isCpuHog = holder.getBean().isSystem();
            Message msg = Message.obtain(null, 5);
            msg.obj = title;
            handler.sendMessage(msg);

            JunkItem item = new JunkItem(4, null, (long) current, unit, 2, true, "", title, null, null);
            item.locked = isCpuHog;
            item.type = holder.getBean().getType();
            item.bean = holder.getBean();
            Message itemMsg = Message.obtain(null, 7);
            itemMsg.obj = item;
            handler.sendMessage(itemMsg);
        }
    }

    /**
     * Reports whether a path lies under one of the junk directories from findJunkDirs and belongs
     * to an app in the application's cache map. For each directory plus a suffix, the path must
     * start with it and be longer. The remainder is cut at a marker substring if present, and the
     * result is looked up as a key. Any match sets the flag; an exception stops the loop and
     * returns the flag so far.
     */
    private boolean isCacheJunkPath(String junkPath) {
        boolean flag = false;
        try {
            List<String> dirs = cacheScanner.findJunkDirs();
            for (Iterator iterator = dirs.iterator(); iterator.hasNext(); ) {
                String dir = (String) iterator.next();
                dir += StringDecryptor.decrypt("");
                if (!junkPath.startsWith(dir) || junkPath.length() <= dir.length()) {
                    continue;
                }
                String packagePath = junkPath.substring(dir.length());
                if (packagePath.contains(StringDecryptor.decrypt(""))) {
                    packagePath = packagePath.substring(0, packagePath.indexOf(StringDecryptor.decrypt("")) - 1);

                    if (app.getCacheMap().containsKey(packagePath)) {
                        flag = true;
                    }
                } else {
                    if (app.getCacheMap().containsKey(packagePath)) {
                        flag = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Each value 1 to 5 marks one category as done, and whichever arrives last sees the other four
     * set and triggers notifyScanFinished. Example: values 2, 3, 4, 5 arrive, then 1; the
     * clipboard case finds the rest true and notifies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder holder) {
        switch (holder.getValue()) {
            case 1://clipboard scanned
                String text = readClipboardText();
                if (!TextUtils.isEmpty(text)) {
                    // A clipboard row's size is the character count of the trimmed text, so
                    // "hello" gives 5.
                    JunkItem item = new JunkItem(4, null, text.length(), null, 2, true, "", getString(R.string.clipboard), null, null);
                    item.clipboard = true;
                    item.text = text;
                    Message msg = Message.obtain(null, 7);
                    msg.obj = item;
                    handler.sendMessage(msg);
                }
                clipboardScanned = true;
                if (cacheScanned && obsoleteApksScanned && residualScanned && adScanned) {
                    notifyScanFinished();
                }
                break;
            case 2://cache scanned
                if (adScanned) {
                }
                cacheScanned = true;
                if (clipboardScanned && obsoleteApksScanned && residualScanned && adScanned) {
                    notifyScanFinished();
                }
                break;
            case 3://obsolete apks scanned
                obsoleteApksScanned = true;
                if (cacheScanned && clipboardScanned && residualScanned && adScanned) {
                    notifyScanFinished();
                }

                break;
            case 4:
                residualScanned = true;
                if (cacheScanned && obsoleteApksScanned && clipboardScanned && adScanned) {
                    notifyScanFinished();
                }
                break;
            case 5:
                if (cacheScanned) {
                }
                adScanned = true;
                if (cacheScanned && obsoleteApksScanned && clipboardScanned && residualScanned) {
                    notifyScanFinished();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends message 6, which is also sent by the 15-second timeout in startScan.
     */
    private void notifyScanFinished() {
        handler.sendEmptyMessage(6);
    }

    public void refreshJunkList() {
        junkAdapter.notifyDataSetChanged();
    }

    /**
     * Each row fades from 0 to 1 while sliding up from one own-height below, both over 300 ms. The
     * 0.2 delay is a fraction of the animation length, so each row starts 60 ms after the one
     * before.
     */
    protected LayoutAnimationController createLayoutAnimation() {
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        set.addAnimation(animation);

        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(300);
        set.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(set, 0.2f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);

        return controller;
    }

    /**
     * Turns the scan view into the results view: the button is enabled and shown, ResultReadyEvent
     * is posted, and the list is unblocked and made non-editable. The cache group's rows are then
     * reordered by JunkItem.category and the results are published to the application.
     */
    void populateResults() {
        final View finishButton = findViewById(R.id.junk_clear_bottom_button);
        // Visibility is set inside post, so it is applied on a later pass of the button's message
        // queue.
        finishButton.post(new Runnable() {
            @Override
            public void run() {
                finishButton.setVisibility(View.VISIBLE);
            }
        });
        finishButton.setEnabled(true);
        try {
            EventBus.getDefault().post(new ResultReadyEvent());
            junkList.setBlockLayoutChildren(false);
            junkAdapter.setEditable(false);
            junkAdapter.notifyDataSetChanged();
            try {
                final Map<Integer, List<BaseJunk>> junks = new HashMap<>();

                // Buckets the cache group's rows by category. A new bucket starts as a one-element
                // list holding the first row.
                if (junkGroups != null && junkGroups.get(0) != null) {
                    List<BaseJunk> items = ((JunkListGroup) junkGroups.get(0)).getItems();

                    if (items != null) {
                        for (BaseJunk junk : items) {
                            if (junks.keySet().contains(((JunkItem) junk.getData()).category)) {
                                junks.get(((JunkItem) junk.getData()).category).add(junk);
                            } else {
                                junks.put(((JunkItem) junk.getData()).category, new ArrayList<BaseJunk>() {{
                                    add(junk);
                                }});
                            }
                        }
                    }
                }

                // A local shadowing the field; size and last launch are read before clearItems so
                // they can be written back afterward.
                long totalSize = junkGroups != null ? ((JunkListGroup) junkGroups.get(0)).getTotalSize() : 0;
                Long time = junkGroups != null ? ((JunkListGroup) junkGroups.get(0)).getLastLaunch() : null;

                if (junkGroups != null) {
                    ((JunkListGroup) junkGroups.get(0)).clearItems();
                }

                // regroup: groups 1 and 7 first, then 41, then 0, then the rest
                for (Integer gp : junks.keySet()) {
                    if (gp != 1 && gp != 7) {
                        continue;
                    }
                    ((JunkListGroup) junkGroups.get(0)).getItems().addAll(junks.get(gp));
                }
                for (Integer gp : junks.keySet()) {
                    if (gp != 41) {
                        continue;
                    }
                    ((JunkListGroup) junkGroups.get(0)).getItems().addAll(junks.get(gp));
                }
                for (Integer gp : junks.keySet()) {
                    if (gp != 0) {
                        continue;
                    }
                    ((JunkListGroup) junkGroups.get(0)).getItems().addAll(junks.get(gp));
                }
                for (Integer gp : junks.keySet()) {
                    if (gp == 0 || gp == 1 || gp == 41 || gp == 7) {
                        continue;
                    }
                    ((JunkListGroup) junkGroups.get(0)).getItems().addAll(junks.get(gp));
                }


                ((JunkGroupInfo) junkGroups.get(0).getData()).size = totalSize;
                ((JunkGroupInfo) junkGroups.get(0).getData()).lastLaunch = time;
                ((JunkListGroup) junkGroups.get(0)).refresh();
                ((JunkListGroup) junkGroups.get(0)).loaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // On success the list is stored with the current time, and StoragePaths.scanning is
            // set, which makes the BeanHolder handler ignore later events.
            if (!skipFlag) {
                if (errorFlag) {
                    app.setItemList(null);
                    app.setTimestamp(0);
                } else {
                    app.setItemList(junkGroups);
                    app.setTimestamp(System.currentTimeMillis());
                    StoragePaths.scanning = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called from the finish() override, so it runs on every exit path. It posts StopScanEvent and
     * Spacer, then sets finished so no more memory rows are added.
     */
    public void markFinished() {
        EventBus.getDefault().post(new StopScanEvent());
        EventBus.getDefault().post(new Spacer());
        finished = true;
    }

    /**
     * Returns trimmed clipboard text, or an empty string when there is no text or any exception
     * occurs.
     */
    private String readClipboardText() {
        String text = "";
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                if (clipboard.hasText()) {
                    text = String.valueOf(clipboard.getText());
                    if (text == null) {
                        text = "";
                    }
                }
            }
        } catch (Exception e) {
            // fall back to empty text
        }
        return text.trim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JunkItemHolder holder) {
        resultsFlag = true;
        if (stopped) {
            return;
        }
        int msgType = 0;
        switch (holder.getItem().kind) {
            case 1:
                msgType = 3;
                break;
            case 2:
                msgType = 2;
                selectedList = holder.getItem().paths;
                break;
            case 3:
                msgType = 4;
                break;
            case 5:
                // A kind-5 item whose path is under an app's cache directory (see isCacheJunkPath)
                // is dropped here and never sent.
                if (holder.getItem().path != null && isCacheJunkPath(holder.getItem().path)) {
                    return;
                }
                msgType = 8;
                break;
            case 8:
                msgType = 12;
                break;
            case 10:
                msgType = 16;
                break;
            default:
                break;
        }
        Message message = Message.obtain(null, msgType);
        message.obj = holder.getItem();
        handler.sendMessage(message);
    }

    /**
     * Walks the groups with a flat adapter position equal to the sizes of earlier groups plus the
     * index within the group. Example: sizes 3 and 2 put the second row of group 1 at position 4.
     * The list jumps to the first selected row.
     */
    public void scrollToFirstSelected() {
        int selection = 0;
        int i;
        for (i = 0; i < junkGroups.size(); ++i) {
            JunkListGroup group = (JunkListGroup) junkGroups.get(i);
            for (int j = 0; j < group.items.size(); ++j) {
                BaseJunk item = (BaseJunk) junkAdapter.getItem(selection + j);
                JunkItem junkItem = (item != null) ?
                        (JunkItem) item.getData()
                        : null;
                if (Boolean.valueOf(junkAdapter.isSelected(junkItem))) {
                    junkList.setSelection(selection + j);
                    return;
                }
            }
            selection += group.items.size();
        }
    }

    /**
     * Scrolls to the first selected row and disables the list. The collection work is posted to
     * the list, so it runs on a later pass of the main queue, after onClick has hidden the button.
     */
    protected void cleanSelected() {
        scrollToFirstSelected();
        junkList.setEnabled(false);
        junkList.post(new Runnable() {
            // Names of selected rows, passed to the cleaning activity once collection ends.
            ArrayList<String> selected = new ArrayList<>();

            private void startCleaning() {
                startCleanActivity(selected);
            }

            // Uses the same flat-index walk as scrollToFirstSelected. It posts a mode-1
            // CleanRequestEvent for each selected row and records its name when the row data
            // exists.
            private void collectSelected() {

                int offset = 0;
                for (int i = 0; i < junkGroups.size(); ++i) {
                    JunkListGroup group = (JunkListGroup) junkGroups.get(i);
                    for (int j = 0; j < group.items.size(); ++j) {
                        BaseJunk item = (BaseJunk) junkAdapter.getItem(offset + j);
                        JunkItem junkItem = (item != null) ?
                                (JunkItem) item.getData()
                                : null;
                        if (Boolean.valueOf(junkAdapter.isSelected(junkItem))) {
                            CleanRequestEvent event = new CleanRequestEvent();
                            event.setMode(1);
                            event.setJunk(item);
                            EventBus.getDefault().post(event);
                            if (junkItem != null) {
                                selected.add(junkItem.name);
                            }
                        }
                    }
                    offset += group.items.size();
                }
                startCleaning();
            }

            @Override
            public void run() {
                // Saving the adapter flags and a fresh timestamp lets a relaunch within five
                // minutes skip or shorten the scan, as onCreate checks.
                scanFlags = junkAdapter.flags;
                AppUtils.saveTimestamp(TcApplication.appContext, System.currentTimeMillis());
                collectSelected();
            }
        });

    }

    /**
     * Copies the size, title and name into a new info object, which is always marked locked.
     */
    public static JunkItemInfo toJunkItemInfo(JunkInfo info) {
        JunkItemInfo newInfo = new JunkItemInfo();
        newInfo.locked = true;
        newInfo.cacheSize = info.cacheSize;
        newInfo.title = info.title;
        newInfo.name = info.name;
        return newInfo;

    }

    /**
     * Sends the size boxed as message 1.
     */
    public void updateJunkSize(long size) {
        Message msg = Message.obtain(null, 1);
        msg.obj = size;
        handler.sendMessage(msg);

    }

    @Override
    public void onClick(View v) {
        // The title bar follows the same rule as onBackPressed. The bottom button starts cleaning,
        // logs an analytics event with the location, and hides itself.
        switch (v.getId()) {
            case R.id.ll_title:
                if (StringDecryptor.decrypt("").equals(fromSource) ||
                        StringDecryptor.decrypt("").equals(fromSource) ||
                        StringDecryptor.decrypt("").equals(fromSource)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.junk_clear_bottom_button:
                cleanSelected();
                HashMap<String, String> map = new HashMap<>();
                map.put(StringDecryptor.decrypt(""), locationInfo.getLocation());
                MobclickAgent.onEvent(TcJCActivity.this, AppStrings.EVENT_JUNK_CLEAN, map);
                v.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }


    /**
     * Picks the largest unit whose threshold is reached and shifts down to a whole number,
     * truncating. Example: 1,610,612,736 bytes (1.5 GiB) shows as 1 with the GB label.
     * 1024*1024*1024 still fits in an int.
     */
    public void updateSizeText() {
        if (totalSize >= 1024 * 1024 * 1024) {
            junkSizeText.setText(String.format(Locale.getDefault(), StringDecryptor.decrypt(""), (totalSize >> 30)));
            unitText.setText(R.string.gb);
        } else if (totalSize >= 1024 * 1024) {
            junkSizeText.setText(String.format(Locale.getDefault(), StringDecryptor.decrypt(""), (totalSize >> 20)));
            unitText.setText(R.string.mb);
        } else if (totalSize >= 1024) {
            junkSizeText.setText(String.format(Locale.getDefault(), StringDecryptor.decrypt(""), (totalSize >> 10)));
            unitText.setText(R.string.kb);
        } else {
            junkSizeText.setText(String.format(Locale.getDefault(), StringDecryptor.decrypt(""), (totalSize)));
            unitText.setText(R.string.b);
        }
    }

    /**
     * No threadMode is given, so this runs on the posting thread. It uses the same thresholds as
     * updateSizeText, with units from decrypted strings; for example, 5,242,880 bytes shows 5 in
     * the megabyte branch.
     */
    @Subscribe
    public void onEventMainThread(SizeChangedEvent event) {
        long size;

        String unit;
        if (event.size >= 1024 * 1024 * 1024) {
            size = event.size >> 30;
            unit = StringDecryptor.decrypt("");
        } else if (event.size >= 1024 * 1024) {
            size = event.size >> 20;
            unit = StringDecryptor.decrypt("");
        } else if (event.size >= 1024) {
            size = event.size >> 10;
            unit = StringDecryptor.decrypt("");
        } else {
            size = event.size;
            unit = StringDecryptor.decrypt("");
        }
        if (junkSizeText != null) {
            junkSizeText.setText(String.format(Locale.getDefault(), StringDecryptor.decrypt(""), size));
        }
        if (unitText != null) {
            unitText.setText(unit);
        }

    }

    public static void postSizeEvent(long size) {
        EventBus.getDefault().post(new SizeChangedEvent(size));
    }

    /**
     * Runs on the posting thread, inside the post call. It is skipped once the activity is
     * finishing. Otherwise it opens the event's target with the shown size text plus unit, this
     * class's name, and the flow flag copied from the incoming intent.
     */
    @Subscribe
    public void onEventMainThread(LaunchEvent event) {
        if (isFinishing()) {
            return;
        }

        Intent intent = new Intent(TcJCActivity.this, event.getTarget());
        intent.putExtra(StringDecryptor.decrypt(""), junkSizeText.getText().toString() + unitText.getText().toString());
        intent.putExtra(StringDecryptor.decrypt(""), TcJCActivity.class.getSimpleName());
        if (getIntent().getBooleanExtra(CleanResultActivity.fromFlowExtra, false)) {
            intent.putExtra(CleanResultActivity.fromFlowExtra, true);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Requests the finish screen through LaunchEvent rather than starting it directly.
     */
    public static void postFinishEvent() {
        EventBus.getDefault().post(new LaunchEvent(TcJCFinishActivity.class));
    }

    /**
     * Passes the size text, this class's name and the selected names to the cleaning activity. The
     * caller's list is cleared after the launch.
     */
    public void startCleanActivity(ArrayList<String> selectedList) {
        Intent intent = new Intent(TcJCActivity.this, ClCleaningJunkActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), junkSizeText.getText().toString() + unitText.getText().toString());
        intent.putExtra(StringDecryptor.decrypt(""), TcJCActivity.class.getSimpleName());
        intent.putExtra(StringDecryptor.decrypt(""), selectedList);
        if (getIntent().getBooleanExtra(CleanResultActivity.fromFlowExtra, false)) {
            intent.putExtra(CleanResultActivity.fromFlowExtra, true);
        }
        startActivity(intent);
        selectedList.clear();
        finish();
    }

    /**
     * Like startCleanActivity, but also forwards fromSource, and opens the finish screen.
     */
    public void startFinishActivity() {
        Intent intent = new Intent(TcJCActivity.this, TcJCFinishActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), junkSizeText.getText().toString() + unitText.getText().toString());
        intent.putExtra(StringDecryptor.decrypt(""), TcJCActivity.class.getSimpleName());
        intent.putExtra(StringDecryptor.decrypt(""), fromSource);
        if (getIntent().getBooleanExtra(CleanResultActivity.fromFlowExtra, false)) {
            intent.putExtra(CleanResultActivity.fromFlowExtra, true);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        markFinished();
    }
}
