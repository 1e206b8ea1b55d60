/*
 * Turns a string into its bytes using the platform's default charset, with no other change.
 */
package com.cynerix.esdi.turbo.clean.ad.sdk.core.lib.impl.util.codec;

/**
 * Decodes nothing: the input's bytes are handed back unchanged, so a hidden
 * (blank) string stays blank.
 */
public class Decoder {

    public static byte[] decode(String s) {
        return s.getBytes();
    }
}
