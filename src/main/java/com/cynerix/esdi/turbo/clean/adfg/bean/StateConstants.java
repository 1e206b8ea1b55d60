/*
 * Holds two state codes, 1 and 2, and a private array listing both.
 */
package com.cynerix.esdi.turbo.clean.adfg.bean;

import java.io.Serializable;

public class StateConstants implements Serializable
{
    public static final int STATE_IDLE = 1;
    public static final int STATE_ACTIVE = 2;

    private static final int[] STATES = {STATE_IDLE, STATE_ACTIVE };
}
