/*
 * Wraps one list row's data object, which callers cast to the type they expect.
 */
package com.cynerix.esdi.turbo.clean.frtd.model;

/**
 * One row of the junk list: a group or an item, holding its data.
 */
public class BaseJunk {
    protected Object data;

    public BaseJunk(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    /**
     * Returns the same object as getData.
     */
    public Object getItem() {
        return data;
    }
}
