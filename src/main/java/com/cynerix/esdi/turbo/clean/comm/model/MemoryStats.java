/*
 * counter is private and never written in this class, so getCounter returns 0. The mode values are
 * non-final and can be reassigned.
 */
package com.cynerix.esdi.turbo.clean.comm.model;

public class MemoryStats {


    private static int counter = 0;

    public static int MODE_FAST = 1;
    public static int MODE_DEEP = 2;

    public static int getCounter() {
        return counter;
    }

}
