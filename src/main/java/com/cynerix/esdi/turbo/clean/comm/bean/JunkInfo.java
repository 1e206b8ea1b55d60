/*
 * Holds the mutable state for one cleanable item. Most fields are public and other code sets and
 * reads them directly; a few private or package-private fields are reached through final getters
 * and setters. Both clone and copy use Object.clone, which copies every field shallowly, so a copy
 * shares the extras map and the strings with the object it came from.
 */
package com.cynerix.esdi.turbo.clean.comm.bean;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

import java.io.Serializable;
import java.util.Map;

public class JunkInfo implements Serializable, Cloneable {

    private float weight;
    long startTime;
    long endTime;
    public String title;
    public String summary;
    public long extraSize;
    public int fileCount;
    public int version = 0;


    private int textColor;

    public int level;
    public String name = "";


    public boolean selected = false;
    boolean hidden = false;
    boolean checked = false;
    public boolean enabled = false;

    public boolean expanded = false;


    public int rank = 0;
    public Map extras = null;

    public int index = 0;

    /**
     * Every new instance decrypts these three values in its field initializers. Copies made by
     * clone or copy take the values over without running the initializers again.
     */
    String cacheKey = StringDecryptor.decrypt("");
    String cacheTag = StringDecryptor.decrypt("");
    String cachePrefix = StringDecryptor.decrypt("");

    long memorySize;
    String memoryText;
    public long totalSize;

    boolean scanned = false;
    int retries = 0;
    long updateTime = 0;
    long lastSeen = 0;
    long sizeBytes = 0;
    boolean dirty = false;

    public long cacheSize;
    public long dataSize;
    public long codeSize;
    public long usedSize;

    public String description = "";
    public long reclaimedSize;
    public long freeSize;

    boolean locked = false;
    boolean removable = false;
    boolean system = false;
    boolean visible = false;

    public long pendingSize;
    public boolean ready = false;
    public int priority = 0;
    public String note = "";


    public JunkInfo() {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // This delegates to copy, which is final, so a subclass can override clone but cannot
        // change what copy returns.
        return copy();
    }

    public final JunkInfo copy() {
        JunkInfo junkInfo = null;
        try {
            // The class implements Cloneable, so Object.clone does not throw here. The null
            // fallback in junkInfo would only be returned if the catch ran.
            junkInfo = (JunkInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();

        }
        return junkInfo;
    }

    public final int getLevel() {
        return this.level;
    }

    public final long getMemorySize() {
        return this.memorySize;
    }

    public final String getMemoryText() {
        return this.memoryText;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getName() {
        return this.name;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public final void setWeight(float weight) {
        this.weight = weight;
    }

    public final void setMemorySize(long memorySize) {
        this.memorySize = memorySize;
    }

    public final void setMemoryText(String memoryText) {
        this.memoryText = memoryText;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
