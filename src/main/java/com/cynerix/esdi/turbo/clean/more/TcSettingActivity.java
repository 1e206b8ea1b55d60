/*
 * Presents a settings screen of switches and links, reading each switch's current state from
 * SettingsStore at creation and writing it back when the switch is tapped. initViews makes this
 * activity the listener for every clickable row and image, paints each switch image on or off, and
 * hides any row whose ConfigStatus value is not 2. onClick then dispatches on the view id: link
 * rows start other activities or intents, while switch images flip a cached boolean field, repaint
 * the image, and persist or broadcast the new value. The lock switch is the exception, because it
 * rereads its state from SettingsStore on every tap instead of keeping a field.
 */
package com.cynerix.esdi.turbo.clean.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.comm.AppStrings;
import com.cynerix.esdi.turbo.clean.comm.BaseActivity;
import com.cynerix.esdi.turbo.clean.comm.CipherKeys;
import com.cynerix.esdi.turbo.clean.comm.model.ToggleState;
import com.cynerix.esdi.turbo.clean.comm.util.AppUtils;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.SettingsStore;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.bean.LocationInfoBean;
import com.cynerix.esdi.turbo.clean.lock.manager.LockManager;
import com.cynerix.esdi.turbo.clean.main.ConfigStatus;
import com.cynerix.esdi.turbo.clean.main.TcApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TcSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * TAG is the class's simple name, which onCreate reports as the screen name.
     */
    private static final String TAG = TcSettingActivity.class.getSimpleName();
    private ImageView imgSwitch;

    /**
     * isActiveOn mirrors the notification bar switch; initViews replaces the default true with the
     * stored value before any click can read it.
     */
    private boolean isActiveOn = true;
    private ImageView ivNotificationbar;
    /**
     * Read only when the lock switch is toggled, to attach a location value to the event map.
     */
    private LocationInfoBean locationInfoBean;

    /**
     * mUnlock, mShortcut and mShow cache the switch states loaded in initViews, so each later tap
     * flips the field rather than rereading storage.
     */
    private boolean mUnlock;
    private boolean mShortcut;
    private boolean mShow;
    private ImageView ivUnlock;
    private ImageView ivShortcut;
    private ImageView ivShow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The bean has to exist before any click arrives, because the lock switch handler reads
        // it.
        locationInfoBean = new LocationInfoBean(this);
        initViews();
        TcApplication.instance.sendScreenView(TAG);
    }

    private void initViews() {
        ImageView llTitle=findViewById(R.id.ll_title);
        llTitle.setOnClickListener(this);

        //我要评分
        RelativeLayout rlMark=findViewById(R.id.rl_mark);
        rlMark.setOnClickListener(this);
        //提交建议
        RelativeLayout rlFeedBack=findViewById(R.id.rl_feedback);
        rlFeedBack.setOnClickListener(this);
        //关于
        RelativeLayout rlAbout= findViewById(R.id.rl_about);
        rlAbout.setOnClickListener(this);
        //隐私
        RelativeLayout rlPrivacy=findViewById(R.id.rl_privacy);
        rlPrivacy.setOnClickListener(this);

        imgSwitch = findViewById(R.id.img_off_on);
        imgSwitch.setOnClickListener(this);
        ivUnlock = findViewById(R.id.img_unlock_off_on);
        ivUnlock.setOnClickListener(this);

        ivShow = findViewById(R.id.img_apkclean_off_on);
        ivShow.setOnClickListener(this);

        TextView tvVersion=findViewById(R.id.tv_version);
        tvVersion.setText(AppUtils.getVersionName());
        // The lock switch image only reflects storage here; no field caches that state.
        if (SettingsStore.isLockSwitchOn(this)) {
            imgSwitch.setImageResource(R.drawable.switch_on);
        } else {
            imgSwitch.setImageResource(R.drawable.switch_off);
        }
        ivNotificationbar = findViewById(R.id.img_notification_off_on);
        ivNotificationbar.setOnClickListener(this);
        isActiveOn = SettingsStore.isNotificationBarEnabled(this);
        if (isActiveOn) {
            ivNotificationbar.setImageResource(R.drawable.switch_on);
        } else {
            ivNotificationbar.setImageResource(R.drawable.switch_off);
        }

        ivShortcut = findViewById(R.id.img_short_off_on);
        ivShortcut.setOnClickListener(this);
        mShortcut = SettingsStore.isShortcutAdded(this);
        if (mShortcut) {
            ivShortcut.setImageResource(R.drawable.switch_on);
        } else {
            ivShortcut.setImageResource(R.drawable.switch_off);
        }

        mUnlock = SettingsStore.isUnlockCleanEnabled(this);
        if(mUnlock){
            ivUnlock.setImageResource(R.drawable.switch_on);
        }else {
            ivUnlock.setImageResource(R.drawable.switch_off);
        }

        mShow = SettingsStore.isInstallCleanPopupEnabled(this);
        if(mShow){
            ivShow.setImageResource(R.drawable.switch_on);
        }else {
            ivShow.setImageResource(R.drawable.switch_off);
        }
        View rl_notification_on_off = findViewById(R.id.rl_notification_on_off);
        // A row is shown only when its ConfigStatus value is exactly 2; any other value, such as 0
        // or 1, hides the whole row.
        if (ConfigStatus.getNotificationBarStatus(this) == 2) {
            rl_notification_on_off .setVisibility(View.VISIBLE);
        }else {
            rl_notification_on_off.setVisibility(View.GONE);
        }
        View rl_boost_charge_on_off = findViewById(R.id.rl_notification_on_off);
        if (ConfigStatus.getNotificationBarStatus(this) == 2) {
            rl_boost_charge_on_off .setVisibility(View.VISIBLE);
        }else {
            rl_boost_charge_on_off.setVisibility(View.GONE);
        }


        View rl_unlock_on_off = findViewById(R.id.rl_unlock_on_off);
        if (ConfigStatus.getUnlockCleanStatus(this) == 2) {
            rl_unlock_on_off .setVisibility(View.VISIBLE);
        }else {
            rl_unlock_on_off.setVisibility(View.GONE);
        }
        View rl_apk_on_off = findViewById(R.id.rl_apkclean_on_off);
        if (ConfigStatus.getInstallCleanPopupStatus(this) == 2) {
            rl_apk_on_off .setVisibility(View.VISIBLE);
        }else {
            rl_apk_on_off.setVisibility(View.GONE);
        }


        View rl_short_off_on = findViewById(R.id.rl_short_cut_on_off);
        if (ConfigStatus.getShortcutStatus(this) == 2) {
            rl_short_off_on .setVisibility(View.VISIBLE);
        }else {
            rl_short_off_on.setVisibility(View.GONE);
        }
        View rl_boost_charge_off_on_off = findViewById(R.id.rl_boost_charge_on_off);
        // The row with the boost charge id is shown or hidden according to the lock switch status
        // value.
        if (ConfigStatus.getLockSwitchStatus(this) == 2) {
            rl_boost_charge_off_on_off .setVisibility(View.VISIBLE);
        }else {
            rl_boost_charge_off_on_off.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the slide transition used when the activity closes after back navigation.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_title:
                finish();
                // Uses the same slide animation as a back press, so closing via the title and
                // closing via back look alike.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.rl_mark:
                Intent mIntent = null;
                // First tries an intent pinned to an explicit class. If starting it throws, for
                // example because no such class is installed, the catch retries with the same
                // action and URI but no class, letting the system pick a handler.
                try {
                    mIntent = new Intent(StringDecryptor.decrypt(""), AppUtils.getUriForPackage(getApplicationContext().getPackageName()));
                    mIntent.setClassName(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    startActivity(mIntent);
                    System.gc();
                } catch (Exception e) {
                    mIntent = new Intent(StringDecryptor.decrypt(""), AppUtils.getUriForPackage(getApplicationContext().getPackageName()));
                    startActivity(mIntent);
                }
                break;
            case R.id.rl_feedback:
                // Builds a chooser intent addressed to CipherKeys.feedbackEmail, placing the
                // address in two extras and in an array extra, with empty strings in two others.
                // The user picks the sending app from a chooser titled by a resource string.
                Intent feedback = new Intent(StringDecryptor.decrypt(""));
                feedback.putExtra(StringDecryptor.decrypt(""), CipherKeys.feedbackEmail);
                feedback.putExtra(StringDecryptor.decrypt(""), "");
                feedback.putExtra(StringDecryptor.decrypt(""), CipherKeys.feedbackEmail);
                feedback.putExtra(
                        StringDecryptor.decrypt(""),
                        new String[]{CipherKeys.feedbackEmail});
                feedback.putExtra(StringDecryptor.decrypt(""), "");
                feedback.setType(StringDecryptor.decrypt(""));
                startActivity(Intent.createChooser(feedback, getString(R.string.chose_the_software_to_send_email)));
                break;
            case R.id.rl_about:
                startActivity(new Intent(this,TcAboutActivity.class));
                break;
            case R.id.rl_privacy:
                //隐私
                try {
                    // Opens the URI from AppUtils.getMarketUri; any failure to start is only
                    // logged, so the tap then does nothing visible.
                    Intent intent = new Intent(StringDecryptor.decrypt(""), AppUtils.getMarketUri(this));
                    startActivity(intent);
                    System.gc();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
            case R.id.img_short_off_on:
                //快捷方式控制
                mShortcut = !mShortcut;
                // The field is flipped before this branch, so the new state decides whether
                // SettingsStore adds or removes the shortcut.
                if (mShortcut) {
                    ivShortcut.setImageResource(R.drawable.switch_on);
                    SettingsStore.addShortcut(this);
                } else {
                    ivShortcut.setImageResource(R.drawable.switch_off);
                    SettingsStore.removeShortcut(this);
                }
                break;
            case R.id.img_off_on:

                // mStatus is the requested new state: true means the user is turning the lock on.
                boolean mStatus = !SettingsStore.isLockSwitchOn(getApplicationContext());

                if (mStatus) {

                    // Turning the lock on succeeds only if LockManager allows it. Otherwise
                    // requestEnable is called and neither the image nor the stored value changes
                    // here, so the switch stays off until a later tap finds canEnable true.
                    if (LockManager.getInstance().canEnable(this)) {
                        //开启
                        imgSwitch.setImageResource(R.drawable.switch_on);
                        SettingsStore.setLockSwitchOn(this, true);
                    } else {
                        LockManager.getInstance().requestEnable(this);
                    }

                } else {
                    //关闭
                    imgSwitch.setImageResource(R.drawable.switch_off);
                    SettingsStore.setLockSwitchOn(this, false);
                }
                // The event is sent on every tap and carries the requested state, so a deferred
                // enable still reports "true".
                Map<String, String> map = new HashMap<String, String>();
                map.put(StringDecryptor.decrypt(""), locationInfoBean.getLocation());
                map.put(StringDecryptor.decrypt(""), String.valueOf(mStatus));
                MobclickAgent.onEvent(this, AppStrings.lockSwitchEvent, map);
                break;
            case R.id.img_apkclean_off_on:
                mShow = !mShow;
                if (mShow) {
                    ivShow.setImageResource(R.drawable.switch_on);
                } else {
                    ivShow.setImageResource(R.drawable.switch_off);
                }
                // The image and the stored flag are both set from the same flipped field, which
                // keeps them in step.
                SettingsStore.setInstallCleanPopupEnabled(this,mShow);
                break;
            case R.id.img_unlock_off_on:
                mUnlock = !mUnlock;
                if (mUnlock) {
                    ivUnlock.setImageResource(R.drawable.switch_on);
                } else {
                    ivUnlock.setImageResource(R.drawable.switch_off);
                }
                SettingsStore.setUnlockCleanEnabled(this,mUnlock);
                break;
            case R.id.img_notification_off_on:
                // The new state is not written to SettingsStore here; it is only posted as a
                // ToggleState on the default EventBus, so its effect depends on that event's
                // subscribers.
                isActiveOn = !isActiveOn;
                if (isActiveOn) {
                    ivNotificationbar.setImageResource(R.drawable.switch_on);
                } else {
                    ivNotificationbar.setImageResource(R.drawable.switch_off);
                }
                ToggleState toggleState = new ToggleState();
                toggleState.setActive(isActiveOn);
                EventBus.getDefault().post(toggleState);
                break;

            default:
                break;
        }
    }


@Override
    public void finish() {
        super.finish();
    }
}
