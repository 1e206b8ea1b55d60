/*
 * Caches a task row's child views so TaskListAdapter.getView finds them once per inflated row; the
 * row view's tag holds it.
 */
package com.cynerix.esdi.turbo.clean.adfg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    ImageView iconView;
    TextView checkBox;
    TextView processName;
    TextView memView;
    View frontView;
    View checkLayout;
    final TaskListAdapter adapter;

    ViewHolder(final TaskListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
