/*
 * Runs a quick memory boost from the shortcut. It kills background apps at once, then turns a
 * circle from 0 to 360 degrees over 1.5 seconds. When the turn ends it hands off to
 * TcStartupActivity, naming itself and the finish screen, and then closes. Subclasses can choose
 * another finish screen by overriding getFinishTarget.
 */
package com.cynerix.esdi.turbo.clean.comm;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.comm.view.QuickCleanBgView;
import com.cynerix.esdi.turbo.clean.main.TcStartupActivity;
import com.cynerix.esdi.turbo.clean.outer.TcOutCleanActivity;

/**
 * The home-screen shortcut's clean: it kills the background apps while its circle turns,
 * then goes on to its finish screen through TcStartupActivity.
 */
public class TcQuickCleanActivity extends BaseActivity {

    private ValueAnimator animator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_quick_clean);
        final QuickCleanBgView bgView = (QuickCleanBgView) findViewById(R.id.quick_clean_view);
        // The kill happens at once; the animation that follows only shows progress and does not
        // track the kill.
        TcOutCleanActivity.killBackgroundApps();
        // Degrees of one full turn; every frame passes the current angle to the background view.
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                bgView.setProgress((float) animation.getAnimatedValue());
            }
        });
        animator.start();
        // The delay equals the animation's 1500 ms, so the hand-off comes just as the circle
        // closes.
        bgView.postDelayed(new Runnable() {
            @Override
            public void run() {
                startFinish();
            }
        }, 1500);
    }

    private void startFinish() {
        // Skips the hand-off if the activity is already closing, for example after the user left
        // within the 1.5 seconds.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, TcStartupActivity.class);
        // Passes this class's simple name and then the finish target's simple name as two string
        // extras, so TcStartupActivity can tell where the request came from and where to go.
        intent.putExtra(StringDecryptor.decrypt(""), getClass().getSimpleName());
        intent.putExtra(StringDecryptor.decrypt(""), getFinishTarget().getSimpleName());
        startActivity(intent);
        finish();
    }

    protected Class<?> getFinishTarget() {
        return TcQuickFinishActivity.class;
    }

    @Override
    protected void onDestroy() {
        // Stops the animator so it no longer updates the view of a destroyed activity.
        animator.cancel();
        super.onDestroy();
    }
}
