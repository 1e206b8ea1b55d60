/*
 * Single mutable boolean flag that starts false until setActive is called.
 */
package com.cynerix.esdi.turbo.clean.comm.model;

public class ToggleState {
    private boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

}
