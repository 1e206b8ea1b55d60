/*
 * Carries the screen class the junk screen should move to.
 */
package com.cynerix.esdi.turbo.clean.frtd;

/** Asks the junk screen to go on to the given screen. */
public class LaunchEvent {
    private final Class<?> target;

    public LaunchEvent(Class<?> target) {
        this.target = target;
    }

    public Class<?> getTarget() {
        return target;
    }
}
