/* Stand-in for the Facebook Audience Network SDK (no served version has the members the app calls; see README): loads no ad. */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty; the SDK draws the ad's media.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
