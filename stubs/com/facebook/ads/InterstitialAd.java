/* Stand-in for the Facebook Audience Network SDK (no served version has the members the app calls; see README): loads no ad. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.answer(this, listener);
    }

    /**
     * Always false; the SDK shows a loaded ad.
     */
    public boolean show() {
        return false;
    }
}
