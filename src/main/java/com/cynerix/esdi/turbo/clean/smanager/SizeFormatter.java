/*
 * Scales a byte count to the largest 1024-based step it reaches, which is GB, MB, KB or plain
 * bytes, and formats it with a pattern chosen for that step.
 */
package com.cynerix.esdi.turbo.clean.smanager;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

public class SizeFormatter {
    public static String format(long size) {
        long mb = 1024L * 1024L;
        long gb = mb * 1024L;
        String result;

        if (size >= gb) {
            float f = (float) size / gb;
            result = String.format(StringDecryptor.decrypt(""
            ), f);
        } else if (size >= mb) {
            float f = (float) size / mb;
            // In the MB and KB steps, values above 100 use a different pattern from smaller ones;
            // for example, 1,572,864 bytes gives f = 1.5 and takes the smaller-value pattern.
            result = String.format(f > 100 ? StringDecryptor.decrypt(""
            ) : StringDecryptor.decrypt(""
            ), f);
        } else if (size >= 1024) {
            float f = (float) size / 1024;
            result = String.format(f > 100 ? StringDecryptor.decrypt(""
            ) : StringDecryptor.decrypt(""
            ), f);
        } else {
            // Below 1024 the raw long is formatted, so zero and negative sizes also end up here.
            result = String.format(StringDecryptor.decrypt(""
            ), size);
        }
        return result;
    }
}
