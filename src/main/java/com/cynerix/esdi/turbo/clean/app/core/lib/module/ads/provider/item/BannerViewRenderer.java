/*
 * Renders a banner whose ad data is already a View, so it returns that view rather than inflating
 * a layout.
 */
package com.cynerix.esdi.turbo.clean.app.core.lib.module.ads.provider.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdItem;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdViewRenderer;

/**
 * Renders a banner ad, whose data is the network's own view.
 */
class BannerViewRenderer extends AdViewRenderer {

    BannerViewRenderer(AdItem item, Context context) {
        super(item, context);
    }

    @Override
    public View inflate(ViewGroup container) {
        return createView();
    }

    @Override
    public View bindData(Object data) {
        // A View may have only one parent, so it is detached from any previous container first;
        // otherwise adding it to a new one would throw IllegalStateException.
        View view = (View) data;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public View createView() {
        // Returns the ad's data cast to View, so the data must be a View or a ClassCastException
        // follows.
        return (View) item.getData();
    }
}
