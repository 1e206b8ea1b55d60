package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.core.ads.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.MoPubAdRenderer;

/**
 * A MoPub renderer whose layout is set by a NativeViewBinder.
 */
public class ConfigurableMoPubRenderer implements MoPubAdRenderer {

    private NativeViewBinder viewBinder;

    public void setViewBinder(NativeViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }
}
