/*
 * Static device queries: network state, storage on the data partition, country code, and a
 * generated device id. Network and country lookups first check a permission through
 * AppUtils.hasPermission and fall back when it is not granted. getDeviceId makes its id with
 * hashHex and stores it, so later calls reuse the same value.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.main.TcApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtils {
    private static final String TAG = DeviceUtils.class.getSimpleName();

    public static boolean isNetworkConnected() {
        // Without the checked permission this returns false and does not query the
        // ConnectivityManager.
        if (!AppUtils.hasPermission(StringDecryptor.decrypt(""))) {
            return false;
        }

        boolean result = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) TcApplication.appContext.getSystemService("");

            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();

                // isConnected needs an established connection, which is stricter than the
                // isAvailable check in AppUtils.isNetworkAvailable.
                if (info != null && info.isConnected()) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Both operands are long, so the product does not overflow at int range. For example,
     * 1,000,000 blocks of 4096 bytes gives 4,096,000,000.
     */
    public static long getTotalStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        return totalBlocks * blockSize;
    }

    public static long getAvailableStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        // getAvailableBlocks counts only the blocks available to this app, so the result can be
        // smaller than the free space on the partition.
        long availableBlocks = statFs.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Tries the SIM country, if the permission is granted, then the default locale's country, and
     * returns it in upper case. Only when both are empty does it return the decrypted fallback.
     */
    public static String getCountryCode() {
        String countryCode = StringDecryptor.decrypt("");
        if (AppUtils.hasPermission(StringDecryptor.decrypt(""))) {
            TelephonyManager tm = (TelephonyManager) TcApplication.appContext
                    .getSystemService("");
            countryCode = tm.getSimCountryIso();
        }
        if (StringUtils.isEmpty(countryCode)) {
            Locale locale = Locale.getDefault();
            countryCode = locale.getCountry();
        }
        if (!StringUtils.isEmpty(countryCode)) {
            return countryCode.toUpperCase();
        } else {
            return StringDecryptor.decrypt("");
        }

    }

    public static String getDeviceId(Context context) {
        // A stored id is returned as it is. Only when none is stored is a new one made from a
        // random UUID plus the current time, hashed, and saved.
        String deviceId = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE).getString(StringDecryptor.decrypt(""), "");
        if (TextUtils.isEmpty(deviceId)) {
            String uuid = UUID.randomUUID().toString();
            long currentTimeMillis = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            sb.append(uuid);
            sb.append(currentTimeMillis);
            deviceId = hashHex(sb.toString());
            context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE).edit().putString(StringDecryptor.decrypt(""), deviceId).apply();
        }

        return deviceId;
    }

    /**
     * Returns the hex digest of the string, or null if the algorithm is missing.
     */
    public static String hashHex(String string) {
        // getBytes uses the platform default charset, so the digest depends on it for non-ASCII
        // input.
        byte[] hash;
        try {
            hash = MessageDigest.getInstance(StringDecryptor.decrypt("")).digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        StringBuffer hex = new StringBuffer();
        for (byte b : hash) {
            // Masking with 0xFF turns the signed byte into 0 to 255, so -1 gives "ff" and not a
            // negative hex string.
            int i = (b & 0xFF);
            String hexString = Integer.toHexString(i);
            // Pads one-digit values, so byte 10 gives "0a" and each byte always takes two
            // characters.
            if (hexString.length() == 1) {
                hex.append('0');
            }
            hex.append(hexString);
        }
        return hex.toString();
    }
}
