/*
 * Declares an empty class with no fields or methods.
 */
package com.cynerix.esdi.turbo.clean.comm.model;

public class CleanSession {
}
