/*
 * Static string helpers: an emptiness test that also matches one decrypted value, size formatting,
 * and tag strings.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import android.content.Context;
import android.os.Build;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        // "".equals(str) is true only for a String, so an empty CharSequence of another class
        // depends on the last comparison.
        return (str == null || "".equals(str) ||
                str.equals(StringDecryptor.decrypt("")));
    }

    /**
     * Formats the size, scaled up for one manufacturer.
     */
    public static String formatSize(Context context, long size) {
        if (Build.MANUFACTURER.equals(StringDecryptor.decrypt(""))) {
            // For example, 1,000,000 becomes 1,073,742. Casting to long drops the fraction.
            size = (long) (size * 1.073742);
        }
        String sizeStr = AppInfoHelper.formatSize(context, size);
        return sizeStr;
    }

    /**
     * Delegates to AppUtils.getFullTag, which in turn calls getDefaultString here.
     */
    public static String getFullTag() {
        return AppUtils.getFullTag();
    }

    public static String getDefaultString() {
        return StringDecryptor.decrypt("");
    }
}
