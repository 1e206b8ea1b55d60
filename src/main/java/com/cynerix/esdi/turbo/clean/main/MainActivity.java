/*
 * Home screen: a circular gauge shows how much storage is used, and four buttons open the junk
 * clean, phone boost, app manager and settings screens. onCreate wires each button to this
 * activity's onClick, which maps the view id to the activity it starts.
 */
package com.cynerix.esdi.turbo.clean.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.adfg.TcPBActivity;
import com.cynerix.esdi.turbo.clean.comm.BaseActivity;
import com.cynerix.esdi.turbo.clean.comm.util.DeviceUtils;
import com.cynerix.esdi.turbo.clean.comm.view.MainProgressView;
import com.cynerix.esdi.turbo.clean.frtd.TcJCActivity;
import com.cynerix.esdi.turbo.clean.more.TcSettingActivity;
import com.cynerix.esdi.turbo.clean.smanager.TcAppManageActivity;

/**
 * The main screen: the storage gauge and the entries of the jobs.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        findViewById(R.id.main_junk_clean).setOnClickListener(this);
        findViewById(R.id.main_phone_boost).setOnClickListener(this);
        findViewById(R.id.main_app_manager).setOnClickListener(this);
        findViewById(R.id.main_settings).setOnClickListener(this);
        showStorage((MainProgressView) findViewById(R.id.main_progress));
    }

    private void showStorage(MainProgressView gauge) {
        long total = DeviceUtils.getTotalStorage();
        // The used percent is total minus available, times 100, over total, truncated; a total of
        // 0 gives 0 instead of dividing by zero. With 64000 total and 16000 available: 48000 times
        // 100 over 64000 gives 75.
        int percent = total > 0 ? (int) ((total - DeviceUtils.getAvailableStorage()) * 100 / total) : 0;
        // Converts the percent to degrees of the gauge: 75 percent gives 270.
        gauge.setProgress(percent * 360 / 100);
        gauge.setPercent(String.valueOf(percent));
        gauge.setLabel(getString(R.string.storage_used));
    }

    @Override
    public void onClick(View v) {
        // A switch on resource ids needs them to be constants, which holds in an app module but
        // not in a library module.
        switch (v.getId()) {
            case R.id.main_junk_clean:
                startActivity(new Intent(this, TcJCActivity.class));
                break;
            case R.id.main_phone_boost:
                startActivity(new Intent(this, TcPBActivity.class));
                break;
            case R.id.main_app_manager:
                startActivity(new Intent(this, TcAppManageActivity.class));
                break;
            case R.id.main_settings:
                startActivity(new Intent(this, TcSettingActivity.class));
                break;
            default:
                break;
        }
    }
}
