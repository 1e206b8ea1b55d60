/*
 * Marker type with no state; its only member is an empty public constructor.
 */
package com.cynerix.esdi.turbo.clean.comm.model;

public class Blank {

    public Blank(){

    }
}
