/*
 * Holds a label set at construction and a public counter that callers update directly.
 */
package com.cynerix.esdi.turbo.clean.comm.model;

public class SelectedNameHolder {

    /**
     * Starts at 0 and is changed only from outside this class.
     */
    public int count = 0;
    private String label = "";

    public SelectedNameHolder(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}
