/*
 * Wraps one JunkItem as a row and starts its path list with the item's own path. When that path is
 * null the list stays empty; getPaths hands out the live list.
 */
package com.cynerix.esdi.turbo.clean.frtd.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of a kind-5 item, with the paths it cleans.
 */
public class JunkPathList extends BaseJunk {
    private final List<String> paths = new ArrayList<>();

    public JunkPathList(JunkItem item) {
        super(item);
        if (item.path != null) {
            paths.add(item.path);
        }
    }

    public List<String> getPaths() {
        return paths;
    }
}
