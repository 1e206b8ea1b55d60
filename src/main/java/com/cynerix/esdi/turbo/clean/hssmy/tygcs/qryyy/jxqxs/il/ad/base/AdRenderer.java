/*
 * Turns an item's data into a view: inflate prepares the layout, with or without a container, and
 * bindData fills it and returns the view to display.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class AdRenderer {
    public AdItem item;
    protected Context context;

    public AdRenderer(AdItem item, Context c) {
        this.item = item;
        context = c;
    }

    public abstract View inflate(ViewGroup container);
    public abstract View bindData(Object data);
}
