package com.cynerix.esdi.turbo.clean.comm.util;

import com.cynerix.esdi.turbo.clean.comm.bean.JunkInfo;

import java.util.Comparator;

public class SizeComparator implements Comparator {
    @Override
    public int compare(Object o2, Object o1) {
        int ret = this.compareBySize(((JunkInfo) o2), ((JunkInfo) o1));
        return ret;
    }

    public int compareBySize(JunkInfo obj1, JunkInfo obj2) {
        if (obj1.getTimestamp() > obj2.getTimestamp())
            return -1;
        else if (obj1.getTimestamp() < obj2.getTimestamp())
            return 1;
        else
            return 0;
    }

}
