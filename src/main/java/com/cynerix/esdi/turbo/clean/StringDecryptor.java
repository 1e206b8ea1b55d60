/*
 * Decodes a string and XORs each of its characters to give plain text; callers use the result as
 * log text, an animator property name and intent extra keys.
 */
package com.cynerix.esdi.turbo.clean;

import com.cynerix.esdi.turbo.clean.ad.sdk.core.lib.impl.util.codec.Decoder;

public class StringDecryptor
{
    // Decodes the input, then XORs every character with 0x0A.
    public static final String decrypt(final String s) {
        String result = null;
        try {
            final byte[] decoded = Decoder.decode(s);
            final String text = new String(decoded);
            final int length = text.length();
            final byte[] array = new byte[length];
            for (int i = 0; i < length; ++i) {
                array[i] = (byte)(text.charAt(i) ^ '\n');
            }
            result = new String(array);
        }
        catch (Exception ex) {}
        return result;
    }
}
