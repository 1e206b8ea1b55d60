/*
 * Pair of public int bounds set by the constructor and writable afterwards. Nothing checks that
 * start is at most end, so Range(5, 2) is stored as is.
 */
package com.cynerix.esdi.turbo.clean.comm.model;

public class Range {

    public int start = 0;
    public int end  = 0;

    public Range(int startValue, int endValue){
        end = endValue;
        start = startValue;
    }
}
