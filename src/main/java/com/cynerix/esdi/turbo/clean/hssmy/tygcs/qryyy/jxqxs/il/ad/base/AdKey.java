/*
 * Identifies an ad slot by position, name and sub type. equals and hashCode both use all three
 * fields, so a key can index AdCache's HashMap.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.il.ad.base;

import android.text.TextUtils;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

public class AdKey {
    int position;
    String name;
    int subType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns the same field as getPosition.
     */
    public int getKind() {
        return position;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof AdKey) {
            AdKey other = (AdKey) o;
            return position == other.position && subType == other.subType && TextUtils.equals(name, other.name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the three fields joined into one string, so keys that are equal under equals
        // build the same string and get the same hash, including when name is null.
        return (name + StringDecryptor.decrypt("") + position + StringDecryptor.decrypt("") + subType).hashCode();
    }

    @Override
    public String toString() {
        // Starts with the hash code, then name, position and sub type, joined with strings from
        // StringDecryptor; AdManager puts this into the invalid-ad event.
        return hashCode() + StringDecryptor.decrypt("") + name + StringDecryptor.decrypt("") + position + StringDecryptor.decrypt("") + subType + StringDecryptor.decrypt("");
    }

}
