/*
 * Holds one name string given to the constructor. The empty default is always overwritten, so
 * getValue returns exactly what was passed, null included.
 */
package com.cynerix.esdi.turbo.clean.comm.model;

public class NameHolder {

    private String value = "";

    public NameHolder(String name){
        value = name;
    }

    public final String getValue() {
        return value;
    }
}
