/* Stand-in for the MoPub SDK (not served by any registry here): loads no ad. */
package com.mopub.common;

public class MoPub {
    public enum LocationAwareness { NORMAL, TRUNCATED, DISABLED }

    public static void setLocationAwareness(LocationAwareness awareness) {
    }

    public static void setLocationPrecision(int precision) {
    }
}
