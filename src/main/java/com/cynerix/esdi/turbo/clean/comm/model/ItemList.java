/*
 * Describes one group of list entries, where the mode decides which payload is filled: a plain
 * count, a copied list of JunkInfo items, or a copied list of names.
 */
package com.cynerix.esdi.turbo.clean.comm.model;

import com.cynerix.esdi.turbo.clean.comm.bean.JunkInfo;

import java.util.ArrayList;
import java.util.List;

public class ItemList {

    private String title = "";
    List<JunkInfo> items;

    private int count = 0;

    private boolean expanded = false;

    int mode = 0;

    List<String> names;

    /**
     * Stores only a size and a mode. Items and names stay null, so callers must check the mode
     * before reading them.
     */
    public ItemList(int size, int modeType){
        count = size;
        mode = modeType;
    }

    // Mode 1 copies the list into items, mode 3 into names
    @SuppressWarnings("unchecked")
    public ItemList(List list, int modeType){
        // The copy detaches the group from the caller's list, so later edits to that list are not
        // seen here. For any mode other than 1 or 3, both lists stay null, and count stays 0 in
        // this constructor.
        switch (modeType){

            case 1: items = new ArrayList<>(list);
                break;

            case 3: names = new ArrayList<>(list);
                break;

            default: break;
        }

        this.mode = modeType;
    }

    /**
     * Title is always the empty string and expanded is always false, since nothing in this class
     * changes them.
     */
    public final String getTitle() {
        return title;
    }

    public final List<JunkInfo> getItems() {
        return items;
    }

    public final int getMode() {
        return mode;
    }

    public final int getCount() {
        return count;
    }

    public final List<String> getNames() {
        return names;
    }

    public final boolean isExpanded() {
        return expanded;
    }
}
