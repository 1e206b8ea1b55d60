/*
 * Carries a mode and a junk row set by the poster; until set, mode is 0 and junk is null.
 */
package com.cynerix.esdi.turbo.clean.frtd.model;

public class CleanRequestEvent {
    private int mode;
    private BaseJunk junk;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public BaseJunk getJunk() {
        return junk;
    }

    public void setJunk(BaseJunk junk) {
        this.junk = junk;
    }
}
