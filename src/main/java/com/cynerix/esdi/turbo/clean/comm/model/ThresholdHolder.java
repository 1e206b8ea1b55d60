/*
 * Stores a threshold set at construction and a pending value set later through setPending.
 */
package com.cynerix.esdi.turbo.clean.comm.model;

public class ThresholdHolder {
    int threshold;
    int pending;


    public ThresholdHolder(int threshold) {
        this.threshold = threshold;
    }

    public final void setPending(int pending) {
        this.pending = pending;
    }

}
