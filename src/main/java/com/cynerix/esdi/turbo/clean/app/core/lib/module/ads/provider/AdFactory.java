/*
 * Picks the ad loader for an AdKey by switching on its sub type, so the sub type numbers declared
 * here must match those the keys carry.
 */
package com.cynerix.esdi.turbo.clean.app.core.lib.module.ads.provider;

import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.core.ads.loader.FacebookBannerLoader;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.core.ads.loader.FacebookInterstitialLoader;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.core.ads.loader.FacebookNativeLoader;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.core.ads.loader.GoogleBannerLoader;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdKey;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdLoadTask;

/**
 * The loader of a key, chosen by its sub type; null for a sub type no loader serves.
 */
public class AdFactory {

    /**
     * Sub type codes read from AdKey.getSubType; each code maps to exactly one loader class below.
     */
    public static final int FACEBOOK_NATIVE = 1;
    public static final int FACEBOOK_BANNER = 2;
    public static final int FACEBOOK_INTERSTITIAL = 3;
    public static final int GOOGLE_BANNER = 4;

    public static AdLoadTask create(AdKey key) {
        switch (key.getSubType()) {
            case FACEBOOK_NATIVE:
                return new FacebookNativeLoader(key);
            case FACEBOOK_BANNER:
                return new FacebookBannerLoader(key);
            case FACEBOOK_INTERSTITIAL:
                return new FacebookInterstitialLoader(key);
            case GOOGLE_BANNER:
                return new GoogleBannerLoader(key);
            default:
                // Any other sub type, including 0, yields null, so callers must check the result
                // before running it.
                return null;
        }
    }
}
