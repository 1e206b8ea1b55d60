/*
 * Applies scan updates to the junk screen on the main thread. Total messages replace the shown
 * size, while each item message appends to one of five groups. That append adds the item's size to
 * the total and refreshes the list. The done message fills the results once. It reads and writes
 * TcJCActivity fields directly, so it relies on that activity's junkGroups having at least five
 * groups in the fixed order.
 */
package com.cynerix.esdi.turbo.clean.frtd;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.frtd.model.BaseJunk;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkListGroup;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkItem;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkPathList;

/**
 * The junk screen's messages: 1 a new total, 5 the path being scanned, 6 the scan is done,
 * the others an item for a group (2 cache, 3 obsolete APKs, 4, 8 and 12 residual files,
 * 16 ad cache, 7 memory).
 */
class ClearHandler extends Handler {

    private final TcJCActivity activity;
    private boolean populated;

    ClearHandler(TcJCActivity activity) {
        // Bound to the main looper, so every message runs on the UI thread and may touch views no
        // matter who sent it.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Replaces the running total rather than adding to it; item messages that follow
                // add their sizes on top.
                activity.totalSize = (long) msg.obj;
                activity.updateSizeText();
                break;
            case 5:
                ((TextView) activity.findViewById(R.id.scan_path)).setText((String) msg.obj);
                break;
            case 6:
                // Guards against a repeated done message filling the results twice.
                if (!populated) {
                    populated = true;
                    ((TextView) activity.findViewById(R.id.scan_path)).setText("");
                    activity.populateResults();
                }
                break;
            case 2:
                addItem(0, (JunkItem) msg.obj);
                break;
            case 3:
                addItem(1, (JunkItem) msg.obj);
                break;
            case 4:
            case 8:
            case 12:
                addItem(2, (JunkItem) msg.obj);
                break;
            case 16:
                addItem(3, (JunkItem) msg.obj);
                break;
            case 7:
                addItem(4, (JunkItem) msg.obj);
                break;
            default:
                break;
        }
    }

    private void addItem(int groupIndex, JunkItem item) {
        JunkListGroup group = (JunkListGroup) activity.junkGroups.get(groupIndex);
        // Items of kind 5 are wrapped as JunkPathList and all others as BaseJunk.
        group.getItems().add(item.kind == 5 ? new JunkPathList(item) : new BaseJunk(item));
        group.refresh();
        // For example, a total of 1000 followed by an item of size 200 shows 1200.
        activity.totalSize += item.size;
        activity.updateSizeText();
        activity.refreshJunkList();
    }
}
