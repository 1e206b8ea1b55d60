/*
 * Final class wrapping a single text string, which stays fixed once constructed because the field
 * is private and has no setter.
 */
package com.cynerix.esdi.turbo.clean.comm.model;

public final class Tag {
    private String text;

    public Tag(String str){
        text = str;
    }

    public final String getText() {
        return text;
    }


}
