/*
 * A banner ad item that draws itself through BannerViewRenderer, which treats the loaded data as a
 * ready View.
 */
package com.cynerix.esdi.turbo.clean.app.core.lib.module.ads.provider.item;

import android.content.Context;

import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdItem;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdKey;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdRenderer;

public class FacebookBannerAd extends AdItem {

    public FacebookBannerAd(AdKey key) {
        super(key);
    }

    @Override
    protected AdRenderer createRenderer(Context context) {
        // Shares the banner renderer with GoogleBannerAd.
        return new BannerViewRenderer(this, context);
    }
}
