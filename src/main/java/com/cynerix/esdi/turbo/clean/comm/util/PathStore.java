/*
 * Matches file paths against a fixed list of media and archive suffixes and stores matched paths
 * in private shared preferences.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the paths of the large media files that a clean in large-file mode came across.
 */
public class PathStore {

    private static final String FILE = "large_files";
    private static final String KEY_PATHS = "paths";
    /**
     * Compared against the lower-cased path, so they must stay in lower case themselves.
     */
    private static final String[] SUFFIXES = {".mp4", ".mkv", ".avi", ".mp3", ".zip", ".rar"};

    public static boolean hasMatchingSuffix(String path) {
        // Lower-casing makes the check case-blind, so "Movie.MP4" matches ".mp4".
        String lower = path.toLowerCase();
        for (String suffix : SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized so two callers in this process cannot both read the old set and lose one of the
     * added paths.
     */
    public static synchronized void savePath(Context context, String path) {
        SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // The set returned by getStringSet must not be changed in place, so a copy is edited and
        // written back.
        Set<String> paths = new HashSet<>(prefs.getStringSet(KEY_PATHS, new HashSet<String>()));
        paths.add(path);
        // apply writes to disk in the background; a duplicate path leaves the set unchanged.
        prefs.edit().putStringSet(KEY_PATHS, paths).apply();
    }
}
