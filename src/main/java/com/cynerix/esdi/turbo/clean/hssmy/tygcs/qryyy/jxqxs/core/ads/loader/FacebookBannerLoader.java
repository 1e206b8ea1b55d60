/*
 * Loads one Facebook Audience Network banner of fixed 320x50 size for the slot described by the
 * task's key, and reports the result to the listener passed to run. The key's name is the
 * placement id, and its first segment, cut at a decoded separator, becomes the type label of an
 * analytics request event. That event goes through MobclickAgent before the load starts. After
 * that the SDK callbacks take over: an error goes to the listener with its numeric code as text, a
 * load stores the Ad in a FacebookBannerAd and hands it over, and a click is passed to AdManager.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.core.ads.loader;

import android.content.Context;

import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.comm.util.StringUtils;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdKey;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdLoadListener;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base.AdLoadTask;
import com.cynerix.esdi.turbo.clean.app.core.lib.module.ads.provider.item.FacebookBannerAd;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.manager.AdManager;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.EventReporter;
import com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.analytics.SettingsStore;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FacebookBannerLoader extends AdLoadTask {
    public FacebookBannerLoader(AdKey key) {
        super(key);
    }

    @Override
    public void run(final Context context,final AdLoadListener listener) {
        String id = key.getName();

        int settings = SettingsStore.getAdIdSetting(context);
        if (settings == 1) {
            if (StringUtils.isEmpty(id)) {
                id = "";
            }
        }

        String type = StringDecryptor.decrypt("");
        // split treats the decoded separator as a regular expression, and a string made only of
        // separators splits to an empty array, so the length check keeps the decoded default type
        // in that case.
        if (!StringUtils.isEmpty(id)) {
            String[] items = id.split(StringDecryptor.decrypt(""));
            if (items.length > 0) {
                type = items[0];
            }
        }
        final FacebookBannerAd adItem = new FacebookBannerAd(key);
        // The AdView is never attached to a layout here; only the loaded Ad reaches callers,
        // through adItem.
        AdView bannerAdView = new AdView(context, id, AdSize.BANNER_320_50);
        // Report the ad request.
        StringBuilder requestLabel = new StringBuilder();
        requestLabel.append(StringDecryptor.decrypt(""));
        requestLabel.append(context.getPackageName());
        requestLabel.append(StringDecryptor.decrypt(""));
        requestLabel.append(type);
        Map<String, String> event = new HashMap<>();
        event.put(StringDecryptor.decrypt(""), requestLabel.toString());
        // The request event is sent before loadAd, so it is counted whether the load later
        // succeeds or fails.
        MobclickAgent.onEvent(context, EventReporter.adRequestEvent, event);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The listener gets this task and the item that still holds no data, with the
                // error code turned into a string by concatenation.
                listener.onError(FacebookBannerLoader.this, adItem, "" + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Data is set before onLoaded so the listener already receives a filled item.
                adItem.setData(ad);

                listener.onLoaded(FacebookBannerLoader.this, adItem);

            }

            @Override
            public void onAdClicked(Ad ad) {
                AdManager.onDismissed(adItem);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // loadAd returns at once, and the result only arrives through the callbacks above.
        bannerAdView.loadAd();
    }
}
