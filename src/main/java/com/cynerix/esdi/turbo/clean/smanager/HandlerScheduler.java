/*
 * Holds up to three Handler lanes, indexed 0 to 2, where callers post delayed work or clear
 * everything pending on a lane. Lane 0 is created when the singleton is built; other lanes are
 * built on first use on their own HandlerThread. cancel removes every callback and message queued
 * on that lane.
 */
package com.cynerix.esdi.turbo.clean.smanager;

import android.os.Handler;
import android.os.HandlerThread;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

import java.security.InvalidParameterException;

public class HandlerScheduler {
    private static final String[] threadNames = {
            StringDecryptor.decrypt(""
            ),
            StringDecryptor.decrypt(""
            ),
            StringDecryptor.decrypt(""
            )
    };
    private static final Handler[] handlers = new Handler[3];

    /**
     * Holder initialization runs this on the first getInstance call, so lane 0 uses the Looper of
     * that calling thread, and that thread must have one.
     */
    private HandlerScheduler() {
        handlers[0] = new Handler();
    }

    public static HandlerScheduler getInstance() {
        return Holder.INSTANCE;
    }

    public void postDelayed2(int process, Runnable runnable, long delay) {
        getHandler(process).postDelayed(runnable, delay);
    }

    public void cancel(int process) {
        getHandler(process).removeCallbacksAndMessages(null);
    }

    private Handler getHandler(int process) {
        // Any index outside 0 to 2 throws InvalidParameterException, both for posting and for
        // cancelling.
        if (process < 0 || process >= 3) {
            throw new InvalidParameterException();
        }
        // Checked once outside the lock and again inside, so the usual path takes no lock and two
        // threads racing on an empty slot start just one HandlerThread.
        if (handlers[process] == null) {
            synchronized (handlers) {
                if (handlers[process] == null) {
                    HandlerThread thread = new HandlerThread(threadNames[process]);
                    // Lanes other than 0 run their threads at minimum priority.
                    if (process != 0) {
                        thread.setPriority(Thread.MIN_PRIORITY);
                    }
                    thread.start();
                    handlers[process] = new Handler(thread.getLooper());
                }
            }
        }
        return handlers[process];
    }

    private static class Holder {
        private static HandlerScheduler INSTANCE = new HandlerScheduler();
    }
}
