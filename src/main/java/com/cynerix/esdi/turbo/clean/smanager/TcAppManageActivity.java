/*
 * Lists installed packages in two tabs, user and system, with a size for each row and an uninstall
 * button. onCreate starts a worker thread that reads the installed packages, asks for each one's
 * size through a reflected package-manager method and sorts them into the two lists; only after
 * that is the adapter built on the UI thread. Both tabs share one list that the adapter holds, so
 * switching tabs means refilling that list and notifying the adapter. Ad slots 14 and 15 are
 * prefetched on create and released on destroy.
 */
package com.cynerix.esdi.turbo.clean.smanager;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.comm.BaseActivity;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.service.AdCacheService;
import com.cynerix.esdi.turbo.clean.main.MainActivity;
import com.cynerix.esdi.turbo.clean.smanager.widget.AnimListView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class TcAppManageActivity extends BaseActivity implements View.OnClickListener {
    private AnimListView listView;
    private AppListAdapter adapter;
    private List<AppInfo> displayedApps;
    private List<AppInfo> userApps;
    private List<AppInfo> systemApps;
    /**
     * Reflected size-query method, looked up once per load; it stays null if the lookup fails.
     */
    private Method mStats;
    /**
     * Intent extra read at create time, which onBackPressed compares to decide where back
     * navigation goes.
     */
    private String launchAction;
    /**
     * Set in onDestroy and checked by the loader's UI callback, so no adapter is built for a
     * screen that is already gone.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Log.i(StringDecryptor.decrypt(""
            ), StringDecryptor.decrypt("")
                    + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_user);
        AdCacheService.prefetch(14);
        AdCacheService.prefetch(15);
        destroyed = false;
        launchAction = getIntent().getStringExtra(StringDecryptor.decrypt(""
        ));
        displayedApps = new ArrayList<AppInfo>();
        userApps = new ArrayList<AppInfo>();
        systemApps = new ArrayList<AppInfo>();

        // Package enumeration and size queries run off the UI thread; the list stays empty,
        // showing the progress bar, until loadApps posts its result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadApps();
            }
        }).start();

        listView = findViewById(R.id.user_listview);
        ProgressBar progressbar = findViewById(R.id.empty_progress_bar);
        listView.setEmptyView(progressbar);
        // These local TextViews shadow the list fields of the same names; the fields themselves
        // are not changed here.
        TextView userApps = findViewById(R.id.user_app);
        TextView systemApps = findViewById(R.id.system_app);
        userApps.setOnClickListener(this);
        systemApps.setOnClickListener(this);

        listView.setLayoutAnimation(createLayoutAnimation());
        findViewById(R.id.user_back).setOnClickListener(this);
    }

    /**
     * Each row fades in and slides up from one row-height below over 300 ms, and the 0.2 delay
     * starts each row 0.2 × 300 = 60 ms after the one before it.
     */
    protected LayoutAnimationController createLayoutAnimation() {
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        set.addAnimation(animation);
        Animation animation2 = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation2.setDuration(300);
        set.addAnimation(animation2);
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.2f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    /**
     * Runs on the worker thread started in onCreate; it fills userApps and systemApps and then
     * hands off to the UI thread.
     */
    private void loadApps() {
        PackageManager packageManager = this.getPackageManager();
        List<PackageInfo> pkgList = packageManager.getInstalledPackages(0);
        try {
            // Package size query, looked up by reflection
            mStats = getPackageManager().getClass().getMethod(StringDecryptor.decrypt("")
                    , String.class, IPackageStatsObserver.class);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < pkgList.size(); i++) {
            final AppInfo appInfo = new AppInfo();
            PackageInfo pkgInfo = pkgList.get(i);
            pkgInfo.applicationInfo.loadIcon(packageManager);
            int cFlags = pkgInfo.applicationInfo.flags;

            appInfo.setUid(pkgInfo.applicationInfo.uid);
            if ((cFlags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                appInfo.setUserApp(false);
            } else {
                appInfo.setUserApp(true);
            }
            if ((cFlags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                appInfo.setInternal(false);
            } else {
                appInfo.setInternal(true);
            }

            String appLabel = pkgInfo.applicationInfo.loadLabel(packageManager).toString();
            appInfo.setLabel(appLabel);

            String pkgName = pkgInfo.packageName;
            // This app's own package is left out of both lists.
            if (pkgName.equalsIgnoreCase(this.getPackageName())) {
                continue;
            }

            appInfo.setPackageName(pkgName);
            appInfo.setVersionName(pkgInfo.versionName);

            try {
                // The callback runs later on another thread and fills in the size while the loop
                // carries on, which is why the write locks on appInfo.
                mStats.invoke(getPackageManager(), pkgName,
                        new IPackageStatsObserver.Stub() {
                            @Override
                            public void onGetStatsCompleted(PackageStats stats, boolean succeeded) throws RemoteException {
                                synchronized (appInfo) {
                                    appInfo.setSize(stats.cacheSize + stats.codeSize + stats.dataSize);
                                }
                            }
                        });
                // Adds 5 ms per package between queries, so 200 packages add at least one second
                // to the load.
                Thread.sleep(5);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if ((cFlags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                appInfo.setUserApp(false);
                systemApps.add(appInfo);
            } else {
                appInfo.setUserApp(true);
                userApps.add(appInfo);
            }
        }
        // The user tab is shown first; displayedApps is the same list the adapter will hold.
        displayedApps.clear();
        displayedApps.addAll(userApps);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity may have finished while the load was running, and in that case the
                // adapter and ad request are skipped.
                if (!isFinishing() && !destroyed) {
                    AdCacheService.requestAd(15, TcAppManageActivity.this, null);
                    adapter = new AppListAdapter(TcAppManageActivity.this, displayedApps);
                    listView.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_back:
                this.finish();
                break;
            case R.id.user_app:
                // The adapter is null until loading finishes, so tab taps made before then do
                // nothing.
                if (adapter != null) {
                    findViewById(R.id.view1).setVisibility(View.VISIBLE);
                    findViewById(R.id.view2).setVisibility(View.INVISIBLE);
                    displayedApps.clear();
                    displayedApps.addAll(userApps);
                    // Refilling the shared list and then notifying is enough for the adapter to
                    // show the other tab; the layout animation replays for the new rows.
                    listView.startLayoutAnimation();
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.system_app:
                if (adapter != null) {
                    findViewById(R.id.view1).setVisibility(View.INVISIBLE);
                    findViewById(R.id.view2).setVisibility(View.VISIBLE);
                    displayedApps.clear();
                    displayedApps.addAll(systemApps);
                    listView.startLayoutAnimation();
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened with one of three specific actions, back goes to MainActivity
        // with CLEAR_TOP and an extra instead of the normal back behavior.
        if (StringDecryptor.decrypt(""
        ).equals(launchAction)
                || StringDecryptor.decrypt(""
        ).equals(launchAction)
                || StringDecryptor.decrypt(""
        ).equals(launchAction)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(StringDecryptor.decrypt(""
            ), StringDecryptor.decrypt(""
            ));
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
                + Math.random());
        // Lets a loader callback that is still pending see that the screen is gone and skip
        // building the adapter.
        destroyed = true;
        // Releases both ad slots that onCreate prefetched.
        AdCacheService.release(14);
        AdCacheService.release(15);
    }
}
