/*
 * Only the two-argument constructor exists, so the view can be inflated from XML but not built in
 * code from a Context alone.
 */
package com.cynerix.esdi.turbo.clean.smanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The app list, animated through its layout animation. */
public class AnimListView extends ListView {

    public AnimListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
