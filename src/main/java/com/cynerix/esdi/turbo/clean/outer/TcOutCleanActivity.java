/*
 * Shows a fixed-width dialog telling the user that a package was installed or removed and offering
 * a cleanup, then finishes. onCreate reads the package name, action type and label from the
 * launching intent and calls showDialog, which creates the dialog and hands off to setupDialog to
 * build a highlighted message and wire both buttons. Cancel only closes the dialog. Clean kills
 * background processes of other apps, by one of two routes chosen by SDK level, and then starts
 * TcStartupActivity with extras naming this class and TcOutCleanFinishActivity. Any dismissal of
 * the dialog also finishes the activity.
 */
package com.cynerix.esdi.turbo.clean.outer;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.comm.AppInfoLookup;
import com.cynerix.esdi.turbo.clean.comm.BaseActivity;
import com.cynerix.esdi.turbo.clean.comm.bean.JunkInfo;
import com.cynerix.esdi.turbo.clean.main.TcApplication;
import com.cynerix.esdi.turbo.clean.main.TcStartupActivity;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.List;

public class TcOutCleanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in showDialog and set back to null on cancel.
     */
    private Dialog dialog;

    private View dialogView = null;
    private String packageName = null;
    private String actionType = null;
    private String appLabel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_outclean);
        Intent intent = getIntent();
        packageName = intent.getStringExtra(StringDecryptor.decrypt(""));
        actionType = intent.getStringExtra(StringDecryptor.decrypt(""));
        appLabel = intent.getStringExtra(StringDecryptor.decrypt(""));
        showDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void showDialog() {
        dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupDialog();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 290 dp at density
     * 2.75 gives 797.5 + 0.5, which becomes 798 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = (int) (displayMetrics.density * dp + 0.5F);
        return px;
    }

    private void setupDialog() {
        dialogView = LayoutInflater.from(this).inflate(R.layout.diolog_install, null);
        if (dialogView != null) {
            TextView tv_below = dialogView.findViewById(R.id.tv_below);
            TextView tv_cancle = dialogView.findViewById(R.id.tv_cancle);
            TextView tv_clean = dialogView.findViewById(R.id.tv_clean);
            // The decrypted constant is compared first, so a null actionType falls to the removal
            // branch instead of throwing.
            if (StringDecryptor.decrypt("").equals(actionType)) {
                if (appLabel != null) {
                    String prefix = getString(R.string.install_name);
                    // The blue span starts at the end of the prefix and runs appLabel.length() + 1
                    // characters; for example, a 10-character prefix and the label "Maps" colour
                    // indices 10 to 14.
                    String message = prefix + StringDecryptor.decrypt("") + appLabel + StringDecryptor.decrypt("") + getString(R.string.install_name1);
                    SpannableStringBuilder style = new SpannableStringBuilder(message);
                    style.setSpan(new ForegroundColorSpan(Color.BLUE), prefix.length(), prefix.length() + appLabel.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_below.setText(style);
                } else {
                    // When the label is missing, the package name takes its place with the same
                    // span arithmetic.
                    String prefix = getString(R.string.install_name);
                    String message = prefix + StringDecryptor.decrypt("") + packageName + StringDecryptor.decrypt("") + getString(R.string.install_name1);
                    SpannableStringBuilder style = new SpannableStringBuilder(message);
                    style.setSpan(new ForegroundColorSpan(Color.BLUE), prefix.length(), prefix.length() + packageName.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_below.setText(style);
                }

            } else {
                // The removal branch reuses the install prefix and differs only in its closing
                // string.
                if (appLabel != null) {
                    String prefix = getString(R.string.install_name);
                    String message = prefix + StringDecryptor.decrypt("") + appLabel + StringDecryptor.decrypt("") + getString(R.string.uninstall_name1);
                    SpannableStringBuilder style = new SpannableStringBuilder(message);
                    style.setSpan(new ForegroundColorSpan(Color.BLUE), prefix.length(), prefix.length() + appLabel.length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_below.setText(style);
                } else {
                    String prefix = getString(R.string.install_name);
                    String message = prefix + StringDecryptor.decrypt("") + packageName + StringDecryptor.decrypt("") + getString(R.string.uninstall_name1);
                    SpannableStringBuilder style = new SpannableStringBuilder(message);
                    style.setSpan(new ForegroundColorSpan(Color.BLUE), prefix.length(), prefix.length() + 1 + packageName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tv_below.setText(style);
                }
            }

            tv_cancle.setOnClickListener(this);
            tv_clean.setOnClickListener(this);
            dialog.setContentView(dialogView);
            dialog.getWindow().setWindowAnimations(R.style.mystyle);
            dialog.show();

            // Sets the dialog width to 290 dp converted through dpToPx; the height keeps whatever
            // the window attributes already hold.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = dpToPx(290);
            dialog.getWindow().setAttributes(params);

            // Taps outside the dialog do not close it; a dismissal through the buttons or back
            // runs the listener below, which finishes the activity.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Any dismissal finishes the activity, so it does not stay on screen without
                    // its dialog.
                    closeDialog();
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                // Dismissing the dialog fires the listener set in setupDialog, which also calls
                // closeDialog.
                dialogView = null;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
                finish();
                break;
            case R.id.tv_clean:
                dialogView = null;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Above API 21, processes come from AndroidProcesses and are filtered. At 21 and
                // below, every process that ActivityManager reports and resolves to a package is
                // killed, and the formatted total returned by killProcesses is not used.
                if (Build.VERSION.SDK_INT > 21) {
                    killBackgroundApps();
                } else {
                    killProcesses(getRunningAppsMemory());
                }
                // Hands off to TcStartupActivity, naming this class and the finish screen in its
                // extras.
                Intent intent = new Intent(this, TcStartupActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), TcOutCleanActivity.class.getSimpleName());
                intent.putExtra(StringDecryptor.decrypt(""), TcOutCleanFinishActivity.class.getSimpleName());
                startActivity(intent);
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        closeDialog();
        super.onBackPressed();
    }

    private void closeDialog() {
        dialogView = null;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }




    /**
     * Builds one JunkInfo per running process whose name resolves as a package name, with its size
     * set to private dirty memory converted from KB to bytes; for example, 2048 KB becomes
     * 2097152. Processes whose names are not package names, such as ones with a ":" suffix, throw
     * NameNotFoundException and are left out.
     */
    public List<JunkInfo> getRunningAppsMemory() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final PackageManager pm = getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        List<JunkInfo> procInfos = new ArrayList<>();
        for (final ActivityManager.RunningAppProcessInfo proc : procList) {
            String name = proc.processName;
            int[] pids = new int[]{proc.pid};
            // The pid array holds a single pid, so each call queries one process and MI[0] is that
            // process's memory.
            android.os.Debug.MemoryInfo[] MI = am.getProcessMemoryInfo(pids);
            long ramUsage = MI[0].getTotalPrivateDirty() * 1024L;
            try {
                ApplicationInfo info = pm.getApplicationInfo(name, 0);
                JunkInfo procInfo = new JunkInfo();
                procInfo.setName(info.packageName);
                procInfo.setMemorySize(ramUsage);
                procInfos.add(procInfo);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return procInfos;
    }

    /**
     * Calls killBackgroundProcesses for every entry and sums their memory sizes, then removes them
     * all from the given list, which leaves the caller's list empty. Returns the total as a
     * human-readable size through Formatter.
     */
    public String killProcesses(List<JunkInfo> procInfo) {
        List<JunkInfo> junkItems = new ArrayList<>();
        long mTotalSizeAppsDeleted = 0;
        List<JunkInfo> listJunkCache = procInfo;
        ActivityManager actMag = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (JunkInfo ranger : listJunkCache) {
            actMag.killBackgroundProcesses(ranger.getName());
            junkItems.add(ranger);
            mTotalSizeAppsDeleted += ranger.getMemorySize();
        }
        listJunkCache.removeAll(junkItems);
        return Formatter.formatFileSize(this, mTotalSizeAppsDeleted);
    }

    /**
     * Static and uses the application context, so it works without an instance of this activity.
     * Each running process is resolved to an ApplicationInfo through AppInfoLookup by process name
     * before ActivityManager is asked to kill that package's background processes.
     */
    public static void killBackgroundApps() {
        final ActivityManager am = (ActivityManager) TcApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        final AppInfoLookup appInfoLookup = new AppInfoLookup(TcApplication.getAppContext());
        final List<AndroidAppProcess> processes = AndroidProcesses.getRunningAppProcesses();
        // Returns early when no running processes are reported.
        if (processes.isEmpty() || processes.size() == 0) return;

        for (final AndroidAppProcess process : processes) {
            final ApplicationInfo appInfo = appInfoLookup.findByProcessName(process.name);

            // Skip processes without application info, this app itself and system apps.
            if (appInfo == null) continue;

            if (TcApplication.getAppContext().getPackageName().equals(appInfo.packageName)) continue;

            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) continue;

            am.killBackgroundProcesses(appInfo.packageName);
        }
    }
}
