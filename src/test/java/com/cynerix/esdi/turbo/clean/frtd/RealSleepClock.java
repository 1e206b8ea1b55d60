/*
 * Replaces only SystemClock.sleep of Robolectric's paused clock with a real Thread.sleep; the scan
 * tests install it through @Config(shadows = ...).
 */
package com.cynerix.esdi.turbo.clean.frtd;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Robolectric's clock, except that sleep waits for real: the scan threads' sleeps then leave
 * the screen's clock, and its 15 s stop, where they are.
 */
@Implements(SystemClock.class)
public class RealSleepClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch cleared, so the caller still sees it.
            Thread.currentThread().interrupt();
        }
    }
}
