/*
 * Orders JunkInfo by memory size, largest first. 10 against 5 returns -1, so 10 sorts ahead.
 * Explicit comparisons avoid the overflow that subtracting two sizes could cause.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import com.cynerix.esdi.turbo.clean.comm.bean.JunkInfo;

import java.util.Comparator;

public class SizeComparator implements Comparator<JunkInfo> {
    @Override
    public int compare(JunkInfo left, JunkInfo right) {
        return this.compareBySize(left, right);
    }

    public int compareBySize(JunkInfo obj1, JunkInfo obj2) {
        if (obj1.getMemorySize() > obj2.getMemorySize())
            return -1;
        else if (obj1.getMemorySize() < obj2.getMemorySize())
            return 1;
        else
            return 0;
    }

}
