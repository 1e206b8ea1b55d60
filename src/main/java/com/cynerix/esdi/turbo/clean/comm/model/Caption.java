/*
 * Wraps one text string set by the constructor. The field is package-private, so classes in this
 * package can still change it.
 */
package com.cynerix.esdi.turbo.clean.comm.model;

public class Caption {

    String text;

    public Caption(String str) {
        text = str;
    }

    public String getText() {
        return text;
    }
}
