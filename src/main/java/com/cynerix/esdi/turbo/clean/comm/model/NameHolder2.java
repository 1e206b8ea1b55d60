package com.cynerix.esdi.turbo.clean.comm.model;

public class NameHolder2 {

    public int count = 0;
    private String label = "";

    public NameHolder2(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}
