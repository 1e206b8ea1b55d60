/*
 * Names a junk rule by key and display name, selected by default.
 */
package com.cynerix.esdi.turbo.clean.frtd.bean;

public class JunkRule {
    public final String key;
    public final String name;
    /**
     * New rules start selected, so a caller must clear the flag to exclude one.
     */
    public boolean selected = true;
    public boolean suffixFilesOnly;

    public JunkRule(String key, String name) {
        this.key = key;
        this.name = name;
    }
}
