/*
 * Runs the boost screen. A percent counter goes from 0 to 100 over 2 seconds, and when it ends the
 * rocket view is animated for 1 second. After that the activity opens TcPBFinishActivity and
 * finishes. Both animations start on the first window focus, when the rocket's screen position and
 * height can be measured. Ad slot 31 is prefetched in onCreate, shown in onResume and released in
 * onDestroy, which also stops both animators.
 */
package com.cynerix.esdi.turbo.clean.adfg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.comm.BaseActivity;
import com.cynerix.esdi.turbo.clean.comm.CleanResultActivity;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.service.AdCacheService;

public class TcDefaultBoostAct extends BaseActivity
{
    private View rocketView;
    private int rocketHeight;
    private int screenY;
    private TextView percentView;
    private ObjectAnimator rocketAnimator;
    private ValueAnimator percentAnimator;
    private ViewGroup adContainer;

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Math.random());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        AdCacheService.prefetch(31);
        this.setContentView(R.layout.activity_defaultboost);
        this.adContainer = this.findViewById(R.id.adbanner_container);
        this.initViews();
    }

    protected void onResume() {
        super.onResume();
        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Math.random());
        AdCacheService.showAd(31, this.adContainer);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The null check on percentAnimator keeps the animations from restarting when focus
        // returns later.
        if (hasFocus && this.percentAnimator == null) {
            final int[] location = new int[2];
            this.rocketView.getLocationOnScreen(location);
            this.screenY = location[1];
            this.rocketHeight = this.rocketView.getHeight();
            this.startAnimations();
        }
    }

    private void initViews() {
        this.rocketView = this.findViewById(R.id.rocketview);
        this.percentView = this.findViewById(R.id.tvPercent);
    }

    private void startAnimations() {
        // The end value is minus (screenY + rocketHeight); with screenY 800 and height 200 it is
        // -1000.
        this.rocketAnimator = ObjectAnimator.ofFloat(this.rocketView, StringDecryptor.decrypt(""), 0.0f, (float)(-(this.screenY + this.rocketHeight)));
        this.rocketAnimator.setDuration(1000L);
        this.rocketAnimator.setInterpolator(new LinearInterpolator());
        this.rocketAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(final Animator animation) {
            }

            public void onAnimationEnd(final Animator animation) {
                final Intent intent = new Intent(TcDefaultBoostAct.this, TcPBFinishActivity.class);
                // The string extra is copied to the next screen only when the incoming intent has
                // it; the fromFlowExtra flag is forwarded only when true.
                if (TcDefaultBoostAct.this.getIntent() != null && TcDefaultBoostAct.this.getIntent().getStringExtra(StringDecryptor.decrypt("")) != null) {
                    final String stringExtra = TcDefaultBoostAct.this.getIntent().getStringExtra(StringDecryptor.decrypt(""));
                    intent.putExtra(StringDecryptor.decrypt(""), stringExtra);
                }
                if (TcDefaultBoostAct.this.getIntent().getBooleanExtra(CleanResultActivity.fromFlowExtra, false)) {
                    intent.putExtra(CleanResultActivity.fromFlowExtra, true);
                }
                TcDefaultBoostAct.this.startActivity(intent);
                // Finishing removes this screen, so going back from the result screen does not
                // return here.
                TcDefaultBoostAct.this.finish();
            }

            public void onAnimationCancel(final Animator animation) {
            }

            public void onAnimationRepeat(final Animator animation) {
            }
        });
        this.percentAnimator = ValueAnimator.ofInt(0, 100);
        this.percentAnimator.setDuration(2000L);
        this.percentAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.percentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(final ValueAnimator animation) {
                final int intValue = (Integer)animation.getAnimatedValue();
                TcDefaultBoostAct.this.percentView.setText(String.valueOf(intValue) + StringDecryptor.decrypt(""));
            }
        });
        // The rocket animation starts only when the counter ends, which gives the fixed
        // counter-then-rocket order.
        this.percentAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                TcDefaultBoostAct.this.rocketAnimator.start();
            }
        });
        this.percentAnimator.start();
    }

    protected void onDestroy() {
        super.onDestroy();
        try {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Math.random());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        AdCacheService.release(31);
        // Listeners are removed before cancel because cancel still calls onAnimationEnd, which
        // would otherwise launch TcPBFinishActivity from a destroyed activity.
        if (this.rocketAnimator != null) {
            this.rocketAnimator.removeAllListeners();
            this.rocketAnimator.cancel();
        }
        if (this.percentAnimator != null) {
            this.percentAnimator.removeAllListeners();
            this.percentAnimator.cancel();
        }
    }
}
