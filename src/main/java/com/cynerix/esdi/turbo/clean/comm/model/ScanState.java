/*
 * Holds scan data as three raw collections and a total. The constructor stores the given
 * references without copying them, which replaces the default empty collections. The class offers
 * no accessors.
 */
package com.cynerix.esdi.turbo.clean.comm.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScanState {
    public static int MODE_ACTIVE = 1;
    public static int MODE_IDLE = 2;



    private int total = 0;

    private List items = new ArrayList();
    private List scanned = new ArrayList();
    private Set uniquePaths = new HashSet();

    public ScanState(List scanned, Set uniquePaths, List items, int total) {
        this.scanned = scanned;
        this.uniquePaths = uniquePaths;
        this.items = items;
        this.total = total;
    }
}
