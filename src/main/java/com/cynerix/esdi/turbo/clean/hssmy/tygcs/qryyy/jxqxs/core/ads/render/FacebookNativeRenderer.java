/*
 * Builds and fills the on-screen view for a Facebook native ad, and inflate must run before
 * bindData. inflate puts the facebook_native_ads layout into the ad_container of the shared
 * ad_layout and caches its child views in package-private fields. bindData fills those views from
 * a NativeAd, sizes the media view to the screen, and adds an AdChoices icon. It then registers
 * clickable views according to a per-type click mode from SettingsStore and reports the item to
 * AdManager.onClicked. A renderer binds only once; a non-null tag on the call-to-action button
 * marks a finished bind.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.core.ads.render;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdItem;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdRenderer;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.manager.AdManager;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.log.DensityUtil;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.SettingsStore;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeRenderer extends AdRenderer {
    public FacebookNativeRenderer(AdItem item, Context context) {
        super(item, context);
    }

    @Override
    public View inflate(ViewGroup parent) {
        Context c = parent.getContext();
        // The parent's context replaces the stored one only when it is an Activity; otherwise the
        // constructor's context is kept for inflation and for the screen metrics read in bindData.
        if (c != null && c instanceof Activity) {
            context = c;
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, parent, false);
        FrameLayout container = rootView.findViewById(R.id.ad_container);
        // With attachToRoot true, inflate returns the root it attached to, so nativeAdLayout is
        // the ad_container FrameLayout itself. The lookups below search inside it, and the
        // AdChoices view is later added to it.
        nativeAdLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.facebook_native_ads, container, true);
        iconView = nativeAdLayout.findViewById(R.id.nativeAdIcon);
        titleView = nativeAdLayout.findViewById(R.id.nativeAdTitle);
        bodyView = nativeAdLayout.findViewById(R.id.nativeAdBody);
        mediaView = nativeAdLayout.findViewById(R.id.nativeAdMedia);
        ctaButton = nativeAdLayout.findViewById(R.id.nativeAdCallToAction);
        imageLayout = nativeAdLayout.findViewById(R.id.layout_fb_image);
        return rootView;
    }
    /**
     * All these views stay null until inflate runs, so calling bindData first throws a
     * NullPointerException.
     */
    View rootView;

    FrameLayout nativeAdLayout;

    ImageView iconView;

    TextView titleView;

    TextView bodyView;

    MediaView mediaView;

    Button ctaButton;

    FrameLayout imageLayout;

    AdChoicesView adChoicesView;

    @Override
    public View bindData(Object data) {
        final NativeAd nativeAd = (NativeAd) data;
        // Already bound once; the tag holds the ad.
        if (ctaButton.getTag() != null) {
            return rootView;
        }
        ctaButton.setTag(nativeAd);

        ctaButton.setText(nativeAd.getAdCallToAction());
        ctaButton.setVisibility(View.VISIBLE);

        titleView.setText(nativeAd.getAdTitle());
        bodyView.setText(nativeAd.getAdBody());

        // An empty or null body hides the text view so it takes no space.
        if (TextUtils.isEmpty(nativeAd.getAdBody())) {
            bodyView.setVisibility(View.GONE);
        } else {
            bodyView.setVisibility(View.VISIBLE);
            // Give the body text focus shortly after binding.
            bodyView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bodyView.requestFocus();
                    bodyView.requestFocusFromTouch();
                }
            }, 1000);
        }
        // Download and display the ad icon.
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);

        // The cover image's pixel size gives the aspect ratio used to size the media view.
        NativeAd.Image image = nativeAd.getAdCoverImage();
        int width = image.getWidth();
        int height = image.getHeight();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // 16 dp in total is taken from the screen width for horizontal padding.
        int widthPaddings = DensityUtil.dpToPx(context, 16);
        int maxImageWidth = metrics.widthPixels - widthPaddings;


        // The division is in double, so a width of 0 gives infinity instead of throwing. Example:
        // a 1080x1920 screen with 48 px padding gives maxImageWidth 1032; a 1200x628 image gives
        // scale 0.86 and fixHeight 540, below the cap of 640. A 600x600 image gives fixHeight
        // 1032, which is capped to 640.
        double scale = (double) maxImageWidth / width;

        int fixWidth = maxImageWidth;
        int fixHeight = (int) (height * scale);

        int maxHeight = metrics.heightPixels / 3;

        int finalHeight = Math.min(fixHeight, maxHeight);
        // When the height cap applies, the box is no longer in the image's aspect ratio, because
        // the width stays at the full maxImageWidth.
        mediaView.setLayoutParams(new FrameLayout.LayoutParams(fixWidth, finalHeight));

        mediaView.setNativeAd(nativeAd);

        // Add adChoices icon
        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(context, nativeAd, true);
            FrameLayout.LayoutParams layoutParams =   new FrameLayout.LayoutParams(
                    DensityUtil.dpToPx(context, 24),
                    DensityUtil.dpToPx(context, 24));
            layoutParams.gravity = Gravity.END;
            nativeAdLayout.addView(adChoicesView, layoutParams);
        }
        // A per-type setting decides which views take clicks.
        int clickMode = SettingsStore.getAdClickMode(context, item.getType());

        final List<View> clickableViews = new ArrayList<>();
        if (clickMode == 1) {
            // The whole layout is clickable.
        } else if (clickMode == 2) {
            clickableViews.add(ctaButton);
            clickableViews.add(mediaView);

        } else if (clickMode == 3) {
            clickableViews.add(ctaButton);

        }

        // An empty list selects the single-argument overload, which makes the whole layout
        // clickable.
        if (clickableViews.size() == 0) {
            nativeAd.registerViewForInteraction(nativeAdLayout);
        } else {
            nativeAd.registerViewForInteraction(nativeAdLayout, clickableViews);
        }

        // AdManager.onClicked is called as soon as binding finishes, not on a user's tap.
        AdManager.onClicked(item);
        return rootView;
    }
}
