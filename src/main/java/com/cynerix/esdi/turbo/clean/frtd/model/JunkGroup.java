/*
 * Keeps a head JunkItem as its data and a list of app entries that callers fill in.
 */
package com.cynerix.esdi.turbo.clean.frtd.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A junk row made of several app entries, cleaned together.
 */
public class JunkGroup extends BaseJunk {
    /**
     * Starts empty and is returned itself by getItems, so callers add entries straight into it.
     */
    private final List<JunkItemInfo> items = new ArrayList<>();

    public JunkGroup(JunkItem item) {
        super(item);
    }

    public List<JunkItemInfo> getItems() {
        return items;
    }
}
