/*
 * Loads a Google Mobile Ads banner whose ad unit id is the key's name and whose size is
 * MEDIUM_RECTANGLE unless a caller supplies another. Each run builds a fresh AdView and sends a
 * plain AdRequest. When the load finishes, the AdView itself is stored in a GoogleBannerAd and
 * given to the listener. Failures pass the integer code as text. Closing the ad calls
 * AdManager.onRequest and leaving the app calls AdManager.onDismissed. Unlike the Facebook
 * loaders, run makes no network check and logs no analytics event.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.core.ads.loader;

import android.content.Context;

import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdKey;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdLoadListener;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdLoadTask;
import com.cynerix.esdi.turbo.clean.app.core.lib.module.ads.provider.item.GoogleBannerAd;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.manager.AdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class GoogleBannerLoader extends AdLoadTask {

    /**
     * The null initializer is always overwritten by a constructor; the two-argument form stores
     * the caller's size as given, null included.
     */
    private AdSize adSize = null;

    public GoogleBannerLoader(AdKey key) {
        super(key);
        adSize = AdSize.MEDIUM_RECTANGLE;
    }

    public GoogleBannerLoader(AdKey key, AdSize adSize) {
        super(key);
        this.adSize = adSize;
    }

    @Override
    public void run(Context context, final AdLoadListener listener) {
        // A new AdView is made per run, so repeated runs never share a view.
        final AdView adView = new AdView(context);
        adView.setAdUnitId(key.getName());
        adView.setAdSize(adSize);

        final GoogleBannerAd adItem = new GoogleBannerAd(key);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdManager.onRequest(adItem);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                listener.onError(GoogleBannerLoader.this, adItem, "" + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                AdManager.onDismissed(adItem);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The loaded AdView is stored, so whoever displays the item must add this view to
                // a layout.
                adItem.setData(adView);
                listener.onLoaded(GoogleBannerLoader.this, adItem);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        // The request carries no targeting or extras.
        AdRequest.Builder builder = new AdRequest.Builder();
        adView.loadAd(builder.build());
    }
}
