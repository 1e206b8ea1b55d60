/*
 * Loads a Facebook native ad for the task's key and hands the resulting NativeAd to the listener
 * inside a FacebookNativeAd. It first asks AdNetworkUtil whether the network is available and
 * skips when it is not. It then derives a type label from the placement id and sends a
 * MobclickAgent request event before calling loadAd. Errors go to the listener as text, and code
 * 1002 also calls AdNetworkUtil.handleLoadError. A click is forwarded to AdManager.onDismissed.
 * The task also reports a fixed delay through getDelay.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.core.ads.loader;

import android.content.Context;

import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.comm.util.StringUtils;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdKey;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdLoadListener;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdLoadTask;
import com.cynerix.esdi.turbo.clean.app.core.lib.module.ads.provider.item.FacebookNativeAd;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.manager.AdManager;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.core.ads.support.AdNetworkUtil;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.EventReporter;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.SettingsStore;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FacebookNativeLoader extends AdLoadTask {
    public FacebookNativeLoader(AdKey key) {
        super(key);
    }

    @Override
    public long getDelay() {
        return 15000L;
    }

    @Override
    public void run(final Context context, final AdLoadListener listener) {

        // If the network is unavailable, the skip happens before any id work or analytics event.
        if (!AdNetworkUtil.isAvailable(context)) {
            listener.onSkip(this);
            return;
        }
        String id = key.getName();

        int settings = SettingsStore.getAdIdSetting(context);
        if (settings == 1) {
            if (StringUtils.isEmpty(id)) {
                id = "";
            }
        }

        String type = StringDecryptor.decrypt("");
        if (!StringUtils.isEmpty(id)) {
            // The type label keeps its decoded default unless the id is non-empty and its split
            // yields at least one element.
            String[] items = id.split(StringDecryptor.decrypt(""));
            if (items.length > 0) {
                type = items[0];
            }
        }


        final FacebookNativeAd adItem = new FacebookNativeAd(key);
        final NativeAd bannerAdView = new NativeAd(context, id);

        // Report the ad request.
        StringBuilder requestLabel = new StringBuilder();
        requestLabel.append(StringDecryptor.decrypt(""));
        requestLabel.append(context.getPackageName());
        requestLabel.append(StringDecryptor.decrypt(""));
        requestLabel.append(type);
        Map<String, String> event = new HashMap<>();
        event.put(StringDecryptor.decrypt(""), requestLabel.toString());
        // The event is logged before the listener is attached, so a request is counted even if the
        // load fails.
        MobclickAgent.onEvent(context, EventReporter.adRequestEvent, event);

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The error code reaches the listener as a decimal string, for example "1002".
                listener.onError(FacebookNativeLoader.this, adItem, "" + adError.getErrorCode());

                // The listener has already been notified when handleLoadError runs for code 1002.
                if (adError.getErrorCode() == 1002) {
                    AdNetworkUtil.handleLoadError(context);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The cast relies on this listener being registered only on the NativeAd created
                // above, so the callback's Ad is that same object.
                adItem.setData((NativeAd) ad);
                listener.onLoaded(FacebookNativeLoader.this, adItem);
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdManager.onDismissed(adItem);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }


        });
        bannerAdView.loadAd();
    }
}
