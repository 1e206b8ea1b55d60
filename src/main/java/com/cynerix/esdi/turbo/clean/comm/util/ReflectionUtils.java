/*
 * Gets a storage volume's path by calling its public getPath method through reflection.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

public class ReflectionUtils {

    // a storage volume's path, read through its getPath method
    public static String readStringProperty(Object volume) {
        try {
            return String.valueOf(volume.getClass().getMethod("getPath").invoke(volume));
        } catch (Exception e) {
            // Any failure, such as a missing method, gives an empty string instead of an
            // exception.
            return "";
        }
    }
}
