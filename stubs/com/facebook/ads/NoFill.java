/* Stand-in for the Facebook Audience Network SDK (not served by any registry here): loads no ad. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers every load, on the main looper, that no ad filled. */
final class NoFill {
    static void answer(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE));
                }
            }
        });
    }
}
