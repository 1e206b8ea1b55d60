/*
 * Final wrapper around one JunkItem given at construction. getItem returns that same reference, or
 * null if null was given.
 */
package com.cynerix.esdi.turbo.clean.comm.model;

import com.cynerix.esdi.turbo.clean.frtd.model.JunkItem;

final public class JunkItemHolder {

    private JunkItem item = null;

    public JunkItemHolder(JunkItem item) {

        this.item = item;

    }

    public final JunkItem getItem() {
        return this.item;
    }

}
