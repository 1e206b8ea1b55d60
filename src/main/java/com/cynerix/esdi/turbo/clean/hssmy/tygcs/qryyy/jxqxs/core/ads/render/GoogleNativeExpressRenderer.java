/*
 * Shows an already loaded NativeExpressAdView inside the ad_container of the shared ad_layout;
 * inflate must run before bindData. bindData detaches the ad view from any earlier parent, empties
 * its own container, adds the view, and reports the item to AdManager.onClicked.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.core.ads.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdItem;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdRenderer;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.manager.AdManager;
import com.google.android.gms.ads.NativeExpressAdView;

public class GoogleNativeExpressRenderer extends AdRenderer {
    public GoogleNativeExpressRenderer(AdItem item, Context context) {
        super(item, context);
    }

    @Override
    public View inflate(ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_layout, parent, false);
        adContainer = rootView.findViewById(R.id.ad_container);
        return rootView;
    }
    View rootView;

    FrameLayout adContainer;

    @Override
    public View bindData(Object data) {
        NativeExpressAdView adView  = (NativeExpressAdView) data;

        // Detach the ad view from a previous container.
        ViewParent parent = adView.getParent();
        // Android refuses to add a view that still has a parent. Clearing the old parent also
        // removes any siblings there. The cast expects that parent to be a FrameLayout and throws
        // ClassCastException otherwise.
        if (parent != null) {
            FrameLayout frameLayout = (FrameLayout) parent;
            frameLayout.removeAllViews();
        }
        // Clearing the container first keeps at most one ad view in it across repeated binds.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdManager.onClicked(item);
        return rootView;
    }
}
