/*
 * Renders MoPub static native ads into a layout chosen at run time. setViewBinder supplies the
 * layout and view ids, createAdView inflates that layout, and renderAdView fills in the title,
 * text, call to action and both images. setViewBinder must be called before either method runs,
 * since both read the binder.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.core.ads.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeImageHelper;
import com.mopub.nativeads.StaticNativeAd;

/**
 * A MoPub renderer whose layout is set by a NativeViewBinder.
 */
public class ConfigurableMoPubRenderer implements MoPubAdRenderer<StaticNativeAd> {

    private NativeViewBinder viewBinder;

    public void setViewBinder(NativeViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        // attachToRoot is false, so the caller decides where the view goes; parent only supplies
        // the layout params.
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, StaticNativeAd ad) {
        ((TextView) view.findViewById(viewBinder.titleId)).setText(ad.getTitle());
        ((TextView) view.findViewById(viewBinder.descId)).setText(ad.getText());
        ((TextView) view.findViewById(viewBinder.downloadId)).setText(ad.getCallToAction());
        NativeImageHelper.loadImageView(ad.getMainImageUrl(), (ImageView) view.findViewById(viewBinder.bigImageId));
        NativeImageHelper.loadImageView(ad.getIconImageUrl(), (ImageView) view.findViewById(viewBinder.littleImageId));
    }

    /**
     * Accepts static native ads only, which matches the type renderAdView works on.
     */
    @Override
    public boolean supports(BaseNativeAd ad) {
        return ad instanceof StaticNativeAd;
    }
}
