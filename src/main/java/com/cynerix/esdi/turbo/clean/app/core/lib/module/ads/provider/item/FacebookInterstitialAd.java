/*
 * An ad item whose renderer shows an interstitial full screen instead of returning a view.
 */
package com.cynerix.esdi.turbo.clean.app.core.lib.module.ads.provider.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdItem;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdKey;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdRenderer;
import com.facebook.ads.InterstitialAd;

/**
 * A full-screen ad: it shows itself and puts no view in a container.
 */
public class FacebookInterstitialAd extends AdItem {

    public FacebookInterstitialAd(AdKey key) {
        super(key);
    }

    @Override
    protected AdRenderer createRenderer(Context context) {
        return new AdRenderer(this, context) {
            @Override
            public View inflate(ViewGroup container) {
                // Returns null because there is no view to place, so callers must accept a null
                // view.
                return null;
            }

            @Override
            public View bindData(Object data) {
                ((InterstitialAd) data).show();
                return null;
            }
        };
    }
}
