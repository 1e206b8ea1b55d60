/*
 * Event carrying one size value, fixed at construction and read-only after.
 */
package com.cynerix.esdi.turbo.clean.frtd.model;

public class SizeChangedEvent {
    public final long size;

    public SizeChangedEvent(long size) {
        this.size = size;
    }
}
