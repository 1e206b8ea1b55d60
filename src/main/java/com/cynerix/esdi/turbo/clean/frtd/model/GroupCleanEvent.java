/*
 * Carries the junk group to clean, fixed when the event is built.
 */
package com.cynerix.esdi.turbo.clean.frtd.model;

public class GroupCleanEvent {
    private final JunkGroup group;

    public GroupCleanEvent(JunkGroup group) {
        this.group = group;
    }

    public JunkGroup getGroup() {
        return group;
    }
}
