/*
 * Holds one group row of the junk list. The JunkGroupInfo sits in the inherited data field and the
 * child rows sit in items, beside the expanded and loaded flags used by the list. refresh copies
 * the sum of the children's sizes into the group info, so it has to run after items change or the
 * group shows a stale size.
 */
package com.cynerix.esdi.turbo.clean.frtd.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the junk list with its items; its data is the JunkGroupInfo.
 */
public class JunkListGroup extends BaseJunk {
    public final List<BaseJunk> items = new ArrayList<>();
    public boolean expanded;
    public boolean loaded;

    public JunkListGroup() {
        super(null);
    }

    public void setInfo(JunkGroupInfo info) {
        data = info;
    }

    public Object getInfo() {
        return data;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void close() {
        expanded = false;
    }

    public List<BaseJunk> getItems() {
        return items;
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * Sums size over the children, casting each one's data to JunkItem; an empty group gives 0.
     */
    public long getTotalSize() {
        long total = 0;
        for (BaseJunk junk : items) {
            total += ((JunkItem) junk.getData()).size;
        }
        return total;
    }

    public Long getLastLaunch() {
        return data == null ? null : ((JunkGroupInfo) data).lastLaunch;
    }

    // the group's size follows its items
    public void refresh() {
        if (data != null) {
            ((JunkGroupInfo) data).size = getTotalSize();
        }
    }
}
