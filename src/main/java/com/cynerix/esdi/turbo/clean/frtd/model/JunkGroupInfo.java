/*
 * A group's title resource and size; lastLaunch is a boxed Long and may be null.
 */
package com.cynerix.esdi.turbo.clean.frtd.model;

public class JunkGroupInfo {
    public int titleRes;
    public long size;
    public Long lastLaunch;
}
