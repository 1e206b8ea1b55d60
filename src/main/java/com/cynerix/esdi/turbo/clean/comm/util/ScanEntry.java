/*
 * Serializable plain record of a count, a label, a package name and a version name.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import java.io.Serializable;

public final class ScanEntry implements Serializable {
    public int count = 0;
    public String label;
    public String packageName;
    public String versionName;
}
