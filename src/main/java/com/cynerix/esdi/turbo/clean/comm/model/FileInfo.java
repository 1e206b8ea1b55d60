/*
 * Read-only view of a file entry with a name, type, path and integer action code. Only getters are
 * declared, so within this class the fields keep null and 0.
 */
package com.cynerix.esdi.turbo.clean.comm.model;

public class FileInfo {

    /**
     * These codes are static but not final, so any code can change them. The default action value
     * of 0 matches none of 1, 2 or 3.
     */
    public static int ACTION_JUNK_WHITELIST = 1;
    public static int ACTION_WHITELIST = 2;
    public static int ACTION_BLACKLIST = 3;

    private String name;
    private String type;
    private int action;
    private String path;

    public final String getType() {
        return type;
    }

    public final String getName() {
        return name;
    }

    public final int getAction() {
        return action;
    }

    public final String getPath() {
        return path;
    }
}
