/*
 * Plays a cleaning animation over the apps named in the launching intent, then opens the
 * junk-clean finish screen. onCreate de-duplicates the package names, builds the icon and dust
 * views and starts an endless spinner; the first focus gain records the container's screen bounds
 * and posts each view 300 ms apart. Each posted view is added to the container and animated
 * shrinking, fading and sliding toward the middle, and when its animation ends it is removed and
 * navigateToFinish runs. Ad slot 29 is prefetched in onCreate, shown in onResume and released in
 * onDestroy, where pending posts and the spinner are also stopped.
 */
package com.cynerix.esdi.turbo.clean.frtd;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.service.AdCacheService;
import com.cynerix.esdi.turbo.clean.comm.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 清理 view
 */
public class ClCleaningJunkActivity extends BaseActivity {
    private Context context;
    private List<String> packageNames = new ArrayList<String>();
    private List<ImageView> iconViews = new ArrayList<ImageView>();
    private FrameLayout cleanContainer;
    private String sourcePage;
    private Handler handler = new Handler();
    private int centerX;
    private int centerY;
    private int containerTop;
    private int containerBottom;
    private int containerWidth;
    /**
     * One 150x150 px LayoutParams, built in onCreate, is reused for every added view.
     */
    private FrameLayout.LayoutParams iconParams;
    private int iconSize = 150;
    Random random = new Random();
    private ViewGroup adContainer;
    private ObjectAnimator rotateAnimator;
    /**
     * Guards so later focus changes do not post the views a second time.
     */
    private boolean iconsScheduled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Math.random());
        AdCacheService.prefetch(29);
        setContentView(R.layout.activity_cleaning_junk);
        adContainer = findViewById(R.id.adbanner_container);
        context = this;
        Intent intent = getIntent();
        packageNames = intent.getStringArrayListExtra(StringDecryptor.decrypt(""));
        if (packageNames == null) {
            // the hidden extra keys collide: the names may not arrive
            packageNames = new ArrayList<String>();
        }
        sourcePage = intent.getStringExtra(StringDecryptor.decrypt(""));
        cleanContainer = findViewById(R.id.clean_container);

        iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        setupIcons();
        ImageView rotateLoading = findViewById(R.id.jc_cleaning_inner_loading);
        // One full turn every 3000 ms, restarting without end until onDestroy cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(rotateLoading, View.ROTATION, 0f, 360f);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Math.random());
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdCacheService.showAd(29, adContainer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + Math.random());

        AdCacheService.release(29);
        // Drops posts that have not run yet, so none adds a view after destroy.
        handler.removeCallbacksAndMessages(null);
        rotateAnimator.cancel();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus arrives after the first layout, so the container's size and screen position are
        // known here, unlike in onCreate.
        if (hasFocus && !iconsScheduled) {
            iconsScheduled = true;
            int[] location = new int[2];
            cleanContainer.getLocationOnScreen(location);

            String l = location[0] + "";
            String r = location[0] + cleanContainer.getWidth() + "";
            String t = location[1] + "";
            String b = (location[1] + cleanContainer.getHeight()) + "";

            // The center and bounds are in screen coordinates; randomX and randomY draw from them.
            centerX = location[0] + cleanContainer.getWidth() / 2;
            centerY = location[1] + cleanContainer.getHeight() / 2;
            containerTop = location[1];
            containerBottom = (location[1] + cleanContainer.getHeight());
            containerWidth = cleanContainer.getWidth();

            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + l + StringDecryptor.decrypt("") + r);
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + t + StringDecryptor.decrypt("") + b);

            scheduleIcons();
        }
    }


    private void setupIcons() {
        // The HashSet drops duplicate names and does not keep their order.
        Set<String> set = new HashSet<>(packageNames);
        packageNames.clear();
        packageNames.addAll(set);
        int maxIconCount = 10;
        // At most ten names are used, with a dust view after each even index: five names give
        // eight views, ten give fifteen.
        for (int i = 0; i < maxIconCount; i++) {
            if (i >= packageNames.size()) break;
            ImageView imageView = new ImageView(context);
            loadIcon(imageView, packageNames.get(i));
            iconViews.add(imageView);

            if (i % 2 == 0) {
                ImageView dustView = new ImageView(context);
                dustView.setImageResource(R.drawable.clean_dust);
                iconViews.add(dustView);

            }
        }
    }

    private void scheduleIcons() {
        // With no views there is nothing to animate, so this goes straight to navigateToFinish;
        // the loop below then does nothing.
        if (iconViews.isEmpty()) {
            navigateToFinish();
        }
        for (int i = 0; i < iconViews.size(); i++) {
            final int finalI = i;
            // Post i runs i * 300 ms after focus, so with eight views the last one starts at 2100
            // ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int startX = randomX();
                    int startY = randomY();

                    Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + startX);
                    Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + startY);

                    // addView fails on a view that already has a parent, so any current parent is
                    // detached first; a parent that is not a ViewGroup ends the screen instead.
                    if (iconViews.get(finalI) != null && iconViews.get(finalI).getParent() != null) {
                        ViewParent parent = iconViews.get(finalI).getParent();
                        if (!(parent instanceof ViewGroup)) {
                            navigateToFinish();
                            return;
                        }
                        ViewGroup viewGroup = (ViewGroup) parent;
                        viewGroup.removeView(iconViews.get(finalI));
                    }

                    cleanContainer.addView(iconViews.get(finalI), iconParams);

                    animateIcon(iconViews.get(finalI), startX, startY);
                }
            }, i * 300);
        }
    }

    private void animateIcon(final ImageView view, float startX, float startY) {
        Random random = new Random();

        // Precedence gives (-f % 1) + 0.5 for f in [0, 1), so each start fraction is either 1 or
        // in (-0.5, 0.5]; f = 0.3 gives 0.2.
        float startXPercent = random.nextBoolean() ? 1 : (-1 * random.nextFloat() % 1 + 0.5f);
        float startYPercent = random.nextBoolean() ? 1 : (random.nextFloat() * -1 % 1 + 0.5f);

        // Parent-relative offsets are added to the view's laid-out position, so the icon slides
        // from its random start to an offset of half the container's width and height.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, startXPercent, Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, startYPercent, Animation.RELATIVE_TO_PARENT, 0.5f);
        translateAnimation.setFillAfter(true);
        //create a animation set
        AnimationSet animationSet = new AnimationSet(true);
        // Scale halves around the view's own center while alpha falls to zero; the set gives all
        // three one duration and the accelerate interpolator.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.7f, 0.0f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setFillAfter(true);
        // randomDuration gives 500 to 2999 ms.
        animationSet.setDuration(randomDuration());
        animationSet.setInterpolator(new AccelerateInterpolator());

        //pick the layer type for the animation
        if (view.isHardwareAccelerated()) {
            // A hardware or software layer is used while the animation runs and dropped again when
            // it ends.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //run on ui thread
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Posting defers the removal until after the end callback, which comes
                        // during drawing; each ended view is hidden, detached, and then triggers
                        // the empty-container check.
                        view.setVisibility(View.GONE);
                        view.setLayerType(View.LAYER_TYPE_NONE, null);
                        cleanContainer.removeView(view);
                        navigateToFinish();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animationSet);
    }

    private void navigateToFinish() {
        // Called after every view's animation and on an empty list; it starts the finish screen
        // only when no child is left in the container.
        if (cleanContainer.getChildCount() == 0) {
            Intent intent = new Intent(ClCleaningJunkActivity.this, TcJCFinishActivity.class);
            intent.putExtra(StringDecryptor.decrypt(""), sourcePage);
            intent.putExtra(StringDecryptor.decrypt(""), TcJCActivity.class.getSimpleName());
            startActivity(intent);
            // finish() removes this screen so going back does not return to it.
            finish();
        }
    }


    private void loadIcon(ImageView imageView, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            // Empty names and names with no loadable icon both show the dust image.
            imageView.setImageResource(R.drawable.clean_dust);
        } else {
            Drawable appIcon = getAppIcon(pkgName);
            if (appIcon != null) {
                imageView.setImageDrawable(appIcon);
            } else {
                imageView.setImageResource(R.drawable.clean_dust);
            }
        }
    }

    /**
     * 获得app图标
     */
    protected Drawable getAppIcon(String packageName) {
        Drawable icon = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager pm = context.getPackageManager();
                // A package that cannot be found throws and is caught here, so the method returns
                // null and the caller falls back to dust.
                ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                if (ai != null) {
                    icon = ai.loadIcon(pm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return icon;
    }

    private int randomX() {
        // Gives an x in [0, |width - 150|); a 1080 px container gives [0, 930).
        return random.nextInt(Math.abs(containerWidth - iconSize));
    }

    private int randomY() {
        // Example: top 300 and bottom 1500 give a bound of |750 - 300| + 300 = 750, so y falls in
        // [0, 750).
        return random.nextInt(Math.abs(containerBottom / 2 - containerTop) + containerTop);
    }

    private int randomDuration() {
        return 500 + random.nextInt(Math.abs(3000 - 500));
    }
}
