package com.cynerix.esdi.turbo.clean.frtd.bean;

/** The node of the junk tree that is being cleaned. */
public class JunkItemNode {
}
