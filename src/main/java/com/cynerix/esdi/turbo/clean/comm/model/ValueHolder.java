/*
 * Wraps one int fixed at construction and exposes it read-only.
 */
package com.cynerix.esdi.turbo.clean.comm.model;

/**
 * 有value值的实体类
 */
public class ValueHolder {

    int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }



}
