/*
 * Mutable record for one installed package, filled in by the app-manage loader and read by the
 * list adapter. Only size, label, package name and the internal flag have getters; uid, version
 * name and the user-app flag are set but not read here.
 */
package com.cynerix.esdi.turbo.clean.smanager;

public class AppInfo {
    private int uid;
    private String label;
    private String packageName;
    private String versionName;
    /**
     * Sum of cache, code and data bytes, set later from a stats callback, so it reads 0 until that
     * callback has run.
     */
    private long size;
    private boolean userApp;
    private boolean internal;

    public void setUid(int uid) {
        this.uid = uid;
    }


    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isInternal() {
        return internal;
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    public void setUserApp(boolean userApp) {
        this.userApp = userApp;
    }
}
