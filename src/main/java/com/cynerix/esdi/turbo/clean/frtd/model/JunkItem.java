/*
 * Holds what a scan found for one item. The constructor sets the ten common fields, and the
 * scanners fill the rest as needed. ClearHandler reads kind and size: kind 5 makes it a path list
 * row, and the size adds to the total. JunkAdapter shows title and size and stores the checkbox
 * state in selected.
 */
package com.cynerix.esdi.turbo.clean.frtd.model;

import com.cynerix.esdi.turbo.clean.adfg.bean.ProcessInfo;
import com.cynerix.esdi.turbo.clean.comm.bean.JunkInfo;

import java.util.List;
import java.util.Set;

/**
 * A junk item found by the scan; kind tells which list it goes to, category which rule found it.
 */
public class JunkItem {
    public int kind;
    public Object source;
    public long size;
    public String name;
    public int checkState;
    /**
     * Read and written by the list's checkbox, so it holds the user's current choice.
     */
    public boolean selected;
    public String description;
    public String title;
    public String path;
    public Object extra;

    /**
     * Fields from here on are not set by the constructor and start as 0, false or null.
     */
    public int category;
    public int type;
    public boolean locked;
    public boolean clipboard;
    public String text;
    public ProcessInfo bean;
    public Set<String> rulePaths;
    public Set<String> folderPaths;
    public Set<String> logPaths;
    public Set<String> systemCachePaths;
    public Set<String> tempPaths;
    public List<String> paths;
    public List<JunkInfo> appCacheList;
    public String pathPattern;
    public boolean isPatternMatch;

    /**
     * Sets only the first ten fields; the scan-specific fields below are left for the caller.
     */
    public JunkItem(int kind, Object source, long size, String name, int checkState, boolean selected,
                    String description, String title, String path, Object extra) {
        this.kind = kind;
        this.source = source;
        this.size = size;
        this.name = name;
        this.checkState = checkState;
        this.selected = selected;
        this.description = description;
        this.title = title;
        this.path = path;
        this.extra = extra;
    }
}
