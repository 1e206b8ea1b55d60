/*
 * Carries the path being deleted, which stays null until setPath is called.
 */
package com.cynerix.esdi.turbo.clean.frtd.model;

public class DeletingEvent {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
