/*
 * Supplies the fixed keyword lists that scans use to skip this app's items and protected folders.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

public class KeywordUtil {

    private static final String[] IGNORED_NAMES = {"com.cynerix.esdi.turbo.clean"};
    private static final String[] IGNORED_PATHS = {"/android/", "/dcim/"};

    // items of these packages are never listed
    public static String[] getIgnoredNameKeywords() {
        // Returns the shared array itself, so a caller that changes an element changes it for
        // every later caller.
        return IGNORED_NAMES;
    }

    // empty folders under these paths are not junk
    public static String[] getIgnoredPathKeywords() {
        return IGNORED_PATHS;
    }
}
