/*
 * Tag and message are ignored, so callers may log freely with no output.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.log;

/**
 * Logging is disabled; both methods do nothing.
 */
public class SilentLog {
    public static void info(String tag, String msg) {
    }

    public static void debug(String tag, String msg) {
    }
}
