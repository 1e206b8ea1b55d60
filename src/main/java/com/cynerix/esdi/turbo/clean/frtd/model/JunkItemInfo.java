/*
 * Plain mutable record of one junk entry: its size, labels, lock flag, and either one path or
 * several.
 */
package com.cynerix.esdi.turbo.clean.frtd.model;

import java.util.List;

public class JunkItemInfo {
    public boolean locked;
    public long cacheSize;
    public String title;
    public String name;
    public String path;
    public boolean multiPath;
    public List<String> pathList;
}
