/*
 * Shows an about screen with the app's version name, and closes when the title image is tapped;
 * onCreate wires that single click target and onClick finishes the activity on it.
 */
package com.cynerix.esdi.turbo.clean.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.comm.BaseActivity;
import com.cynerix.esdi.turbo.clean.comm.util.AppUtils;

public class TcAboutActivity extends BaseActivity implements View.OnClickListener {
    private ImageView logoView;
    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        logoView=findViewById(R.id.ll_title);
        logoView.setOnClickListener(this);

        versionText=findViewById(R.id.tv_version_name);
        // The version text is read from AppUtils once, at creation, and is not refreshed
        // afterwards.
        versionText.setText(AppUtils.getVersionName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_title:
                finish();
                break;
        }
    }
}
