/*
 * Reads and writes a count and a timestamp in one private SharedPreferences file; the file name
 * and both keys are decrypted strings. A value stored with the wrong type reads as 0. isExpired
 * treats a zero timestamp, or one at least three days old, as expired.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

import java.util.Date;

public class PrefHelper {
    public static int readCount(Context context) {
        try {
            // Returns 0 when the key is absent. A value of another type stored under this key
            // throws ClassCastException, which is also mapped to 0.
            return getPrefs(context).getInt(StringDecryptor.decrypt(""), 0);
        } catch (ClassCastException e) {
            // the hidden keys share one slot
            return 0;
        }
    }


    public static long readTimestamp(Context context) {
        try {
            return getPrefs(context).getLong(StringDecryptor.decrypt(""), 0);
        } catch (ClassCastException e) {
            return 0;
        }
    }

    public static SharedPreferences getPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        return context.getSharedPreferences(StringDecryptor.decrypt(""), 0);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    public static boolean isExpired(Context context) {
        if (readTimestamp(context) == 0) {
            // A stored 0 cannot be told apart from a missing key, so both count as expired.
            return true;
        }
        // three days in milliseconds
        return new Date().getTime() - readTimestamp(context) >= 259200000;
    }

    public static void saveCount(Context context, int v) {
        SharedPreferences.Editor edit = getEditor(context);
        edit.putInt(StringDecryptor.decrypt(""), v);
        // commit writes synchronously, and its success result is ignored.
        edit.commit();
    }

}
