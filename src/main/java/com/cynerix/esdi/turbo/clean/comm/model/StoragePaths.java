/*
 * Holds one public static flag shared process-wide. It starts false.
 */
package com.cynerix.esdi.turbo.clean.comm.model;

final public class StoragePaths {
    public static boolean scanning;
}
