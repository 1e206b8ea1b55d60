/*
 * Serializable plain record with public mutable fields and no methods. Callers fill in and read
 * the fields directly.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import java.io.Serializable;

public final class DetailEntry implements Serializable {

    public String appName;

    public String path;
    public String category;
    public int fileCount;
    public int sizeKb;
    public int uid;

    public String packageId;
}
