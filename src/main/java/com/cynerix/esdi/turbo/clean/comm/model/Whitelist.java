/*
 * Builds the default set of names by decrypting a fixed series of literals one by one and
 * collecting them in a HashSet. The class holds no state; only the static method does any work,
 * and each call rebuilds the set from scratch.
 */
package com.cynerix.esdi.turbo.clean.comm.model;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

import java.util.HashSet;
import java.util.Set;

public class Whitelist {

    /**
     * The public constructor creates an object with no fields. getDefaultNames is static and needs
     * no instance.
     */
    public Whitelist(){

    }

    /**
     * Returns a new HashSet on every call, so a caller may add or remove entries without affecting
     * other callers. However, every call also repeats all 99 decryptions.
     */
    public static Set<String> getDefaultNames(){
        // A HashSet keeps no order and drops repeats, so if two literals decrypt to equal strings
        // the result holds fewer than 99 entries. For example, 99 adds with 3 equal results give
        // 97 entries, because the three collapse into one.
        Set<String> defaultNames = new HashSet<>();
        // Each decrypt runs in turn. If one throws, the exception leaves this method and no
        // partial set is returned.
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        // Position in this series has no effect on the result, since the set does not keep
        // insertion order; callers must not rely on iteration order.
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        defaultNames.add(StringDecryptor.decrypt(""));
        // Last of the 99 additions. A new default name goes in as another add call like this one,
        // anywhere in the series, since order is not kept.
        defaultNames.add(StringDecryptor.decrypt(""));

        // The set is returned as a plain mutable HashSet, not wrapped as read-only, so callers own
        // it and may change it freely.
        return defaultNames;
    }

}
