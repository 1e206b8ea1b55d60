/*
 * Another holder of decrypted string constants, covering four generic slots plus feedback, market
 * and key-exhaustion values. Each is computed once, when CipherKeys is first initialized.
 */
package com.cynerix.esdi.turbo.clean.comm;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

public class CipherKeys {

    /**
     * The names match fields in AppStrings, but this is a separate class, so these are distinct
     * fields.
     */
    public final static String stringA3 = StringDecryptor.decrypt(
            "");

    public final static String stringB = StringDecryptor.decrypt(
            "");

    public final static String stringC = StringDecryptor.decrypt(
            "");

    public final static String stringD = StringDecryptor.decrypt(
            "");

    public final static String feedbackEmail = StringDecryptor.decrypt(
            "");

    public final static String marketUrl = StringDecryptor.decrypt(
            "");

    public final static String EVENT_KEYS_EXHAUSTED = StringDecryptor.decrypt(
            "");

}
