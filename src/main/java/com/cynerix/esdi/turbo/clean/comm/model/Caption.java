package com.cynerix.esdi.turbo.clean.comm.model;

public class Caption {

    String text;

    public String getText() {
        return text;
    }
}
