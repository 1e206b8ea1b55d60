/*
 * Holds values shared across the process: the application Context, which SdkInitializer sets at
 * startup, and string constants computed once when the class first loads. Four of the constants
 * come from StringDecryptor.decrypt and the rest from Base64 decoding. ResultLabels reads the
 * label constants to name rows.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.el.config;

import android.content.Context;
import android.util.Base64;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

public class AppConfig {

    /**
     * Stays null until SdkInitializer.initSdks stores the application Context, so any code that
     * reads it before that call gets null.
     */
    public static Context appContext = null;

    public static final String configKeyB = StringDecryptor.decrypt("");
    public static final String configKeyC = StringDecryptor.decrypt("");
    public static final String configKeyD = StringDecryptor.decrypt("");
    public static final String configKeyE = StringDecryptor.decrypt("");

    public static final String labelF = decodeBase64("");
    public static final String labelG = decodeBase64("");
    public static final String labelH = decodeBase64("");
    public static final String labelI = decodeBase64("");
    public static final String labelJ = decodeBase64("");
    /**
     * Refers to the same String as labelJ, so the two names can never differ.
     */
    public static final String labelK = labelJ;
    public static final String labelL = decodeBase64("");
    public static final String labelM = decodeBase64("");
    public static final String labelN = decodeBase64("");
    public static final String labelO = decodeBase64("");
    public static final String labelP = decodeBase64("");
    public static final String labelQ = decodeBase64("");
    public static final String labelR = decodeBase64("");
    public static final String labelS = decodeBase64("");
    public static final String labelT = decodeBase64("");
    public static final String labelU = decodeBase64("");
    public static final String labelV = decodeBase64("");

    /**
     * Decodes with Base64.DEFAULT and builds the String in the platform default charset, so
     * non-ASCII text depends on that charset. Malformed input makes Base64.decode throw
     * IllegalArgumentException, and during static initialization that would fail the whole class
     * load.
     */
    private static String decodeBase64(String base64) {
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        String text = new String(data);
        return text;
    }

}
