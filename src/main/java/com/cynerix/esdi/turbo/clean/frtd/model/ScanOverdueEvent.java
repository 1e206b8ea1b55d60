/*
 * No fields; only its type distinguishes it from the others.
 */
package com.cynerix.esdi.turbo.clean.frtd.model;

public class ScanOverdueEvent {
}
