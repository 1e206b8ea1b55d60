/*
 * Displays a MoPub NativeAd inside the ad_container of the shared ad_layout; inflate must run
 * before bindData. bindData attaches an event listener that forwards clicks to
 * AdManager.onDismissed. If the ad's renderer is a ConfigurableMoPubRenderer, it gets a
 * NativeViewBinder chosen by the item's type. The ad's view is then created, prepared, rendered
 * and placed in the container, and AdManager.onClicked is called. The binder is built on first use
 * and cached for the renderer's lifetime.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.core.ads.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdItem;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdRenderer;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.manager.AdManager;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.core.ads.support.ConfigurableMoPubRenderer;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.core.ads.support.NativeViewBinder;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.el.config.TypeCheck;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeAd;

public class MoPubNativeRenderer extends AdRenderer {
    public MoPubNativeRenderer(AdItem item, Context context) {
        super(item, context);
    }

    @Override
    public View inflate(ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, parent, false);
        adContainer = rootView.findViewById(R.id.ad_container);
        return rootView;
    }

    private View rootView;

    private FrameLayout adContainer;

    /**
     * Stays null until the first getViewBinder call, then keeps the same binder.
     */
    private NativeViewBinder viewBinder;

    @Override
    public View bindData(Object data) {
        NativeAd ad = (NativeAd) data;

        ad.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {

            }

            @Override
            public void onClick(View view) {
                AdManager.onDismissed(item);
            }
        });
        MoPubAdRenderer render = ad.getMoPubAdRenderer();
        // Only a ConfigurableMoPubRenderer receives the binder; any other renderer keeps its own
        // layout.
        if (render instanceof ConfigurableMoPubRenderer) {
            ((ConfigurableMoPubRenderer)render).setViewBinder(getViewBinder());

        }
        // The binder is set before createAdView, the step where the ad's renderer builds the view.
        View bound = ad.createAdView(context, adContainer);
        // prepare runs before renderAdView, so the view is registered with the ad before its
        // content is filled.
        ad.prepare(bound);
        ad.renderAdView(bound);

        // Emptying the container first leaves only the newly bound view in it.
        adContainer.removeAllViews();
        adContainer.addView(bound);

        AdManager.onClicked(item);

        return rootView;
    }

    public NativeViewBinder getViewBinder() {
        // The item's type is checked only on the first call; later calls return the cached binder.
        if (viewBinder != null) {
            return viewBinder;
        }
        // Special types use the layout without an image. Both layouts are given the same view ids,
        // so the rest of the binding is the same.
        if (TypeCheck.isSpecialType(item.getType())) {
            viewBinder = new NativeViewBinder.Builder(R.layout.kuklu_native_ads_no_image)
                    .titleId(R.id.tv_ad_title)
                    .descId(R.id.tv_ad_desc)
                    .bigImageId(R.id.iv_big_image)
                    .littleImageId(R.id.iv_little_image)
                    .downloadId(R.id.btn_ad_download)

                    .build();
        } else {
            viewBinder = new NativeViewBinder.Builder(R.layout.kuklu_native_ads)
                    .titleId(R.id.tv_ad_title)
                    .descId(R.id.tv_ad_desc)
                    .bigImageId(R.id.iv_big_image)
                    .littleImageId(R.id.iv_little_image)
                    .downloadId(R.id.btn_ad_download)
                    .build();
        }

        return viewBinder;
    }
}
