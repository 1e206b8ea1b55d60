/*
 * Holds one junk location as public fields with no defaults, so booleans start false and lists
 * start null until a caller sets them.
 */
package com.cynerix.esdi.turbo.clean.frtd.bean;

import java.util.List;

/**
 * A configured junk location: where it is, which app it belongs to and what of it is junk.
 */
public class JunkInfo {
    public String name;
    public String path;
    public boolean selected;
    public boolean systemApp;
    public boolean cached;
    public boolean ignored;
    public boolean blocked;
    public boolean hidden;
    public List<String> packages;
    public boolean allFiles;
    public List<String> extensions;
    public boolean topLevelOnly;
    public boolean includeRoot;
}
