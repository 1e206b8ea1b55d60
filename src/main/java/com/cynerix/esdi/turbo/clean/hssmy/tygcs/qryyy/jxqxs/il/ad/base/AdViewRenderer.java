/*
 * Renderer that also exposes createView, a no-argument factory for its view.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base;

import android.content.Context;
import android.view.View;

public abstract class AdViewRenderer extends AdRenderer {
    public AdViewRenderer(AdItem item, Context context) {
        super(item, context);
    }

    public abstract View createView();
}
