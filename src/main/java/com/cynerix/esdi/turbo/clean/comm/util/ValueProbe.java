/*
 * Finds a positive integer in a text file, remembers that file's path in both
 * TcApplication.sessionTag and a preferences store, and scales the number into a small range.
 * getValue first rereads the remembered path; if that gives nothing positive it scans two
 * directory trees, then tries a fixed list of candidate files. Any path stored as a value in the
 * cache preferences is passed over throughout. The final result is 0 unless it lies between 0 and
 * 124.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.main.TcApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public final class ValueProbe {
    // Looks through the subdirectories of dirPath whose names start with prefix and reads the first usable numeric value file.
    private static int scanDirectories(String dirPath, String prefix, String checkName, String valueName, Context ctx) {
        int value = 0;
        try {
            File dir = new File(dirPath);
            if (dir.exists()) {
                File[] list = dir.listFiles();
                // listFiles returns null when dirPath is not a directory; the resulting exception
                // is swallowed below and 0 is returned. Sorting by path makes the first matching
                // subdirectory the same on every run.
                Arrays.sort(list);
                int i = 0;
                while (true) {
                    if (i >= list.length) {
                        break;
                    }
                    File curFile = list[i];
                    if (curFile.isDirectory()) {
                        String fileName = curFile.getName();
                        if (fileName.startsWith(prefix)) {
                            String realPath = curFile.getAbsolutePath() + File.separator + checkName;
                            File checkFile = new File(realPath);
                            if (checkFile.exists()) {
                                String checkContent = readFile(checkFile.getAbsolutePath());
                                // checkContent is not trimmed, so it keeps the newline readFile
                                // adds to each line; the value file is read only when every
                                // exclusion test here and below passes.
                                if (!checkContent.equalsIgnoreCase("")
                                        && !checkContent.equalsIgnoreCase("")
                                        && !checkContent.equalsIgnoreCase("")
                                        && !checkContent.equalsIgnoreCase("")
                                        && !checkContent.equalsIgnoreCase("")
                                        && !checkContent.equalsIgnoreCase("")
                                        && !checkContent.equalsIgnoreCase("")
                                        && !checkContent.equalsIgnoreCase("")
                                        && !checkContent.equalsIgnoreCase("")
                                        && !checkContent.equalsIgnoreCase("")
                                        && !checkContent.equalsIgnoreCase("")
                                        && !checkContent.equalsIgnoreCase("")
                                        && !checkContent.equalsIgnoreCase("")
                                        && !checkContent.equalsIgnoreCase("")
                                        && !checkContent.equalsIgnoreCase("")
                                        && !checkContent.equalsIgnoreCase("")
                                        && !checkContent.equalsIgnoreCase("")
                                        && !checkContent.equalsIgnoreCase("")) {
                                    if (!checkContent.startsWith(StringDecryptor.decrypt(""))
                                            && !checkContent.equalsIgnoreCase("")
                                            && !checkContent.equalsIgnoreCase("")
                                            && !checkContent.equalsIgnoreCase("")
                                            && !checkContent.contains(StringDecryptor.decrypt(""))
                                            && !checkContent.contains(StringDecryptor.decrypt(""))) {
                                        realPath = curFile.getAbsolutePath() + File.separator + valueName;
                                        File file = new File(realPath);
                                        // A value file whose path is already stored in the cache
                                        // preferences is passed over, moving the scan to the next
                                        // subdirectory.
                                        if (file.exists() && !contains(file.getAbsolutePath(), ctx)) {
                                            String valueText = readFile(file.getAbsolutePath());
                                            if (isNumeric(valueText.trim()) && Integer.parseInt(valueText.trim()) > 0) {
                                                int reading = Integer.parseInt(valueText.trim());
                                                // Example: 45000 becomes 4500, 450, then 45; unlike
                                                // the other paths, small readings are not doubled
                                                // here.
                                                while (reading > 100) {
                                                    reading /= 10;
                                                }
                                                TcApplication.sessionTag = file.getAbsolutePath();
                                                // commit writes synchronously, so the path is stored
                                                // before the method returns.
                                                getPrefs(ctx).edit().putString(StringDecryptor.decrypt(""), TcApplication.sessionTag).commit();
                                                value = reading;
                                                // Stops at the first subdirectory in sorted order
                                                // that yields a positive reading.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    i++;
                }
            }
            return value;
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Returns the first path, in list order, that is not excluded and holds a positive integer.
     * Example: 38500 becomes 38; 9 becomes 18, then 36. The doubling ends because the value is
     * already positive.
     */
    private static int readValueFromFiles(ArrayList paths, Context ctx) {
        for (String path : (ArrayList<String>) paths) {
            if (contains(path, ctx)) {
                continue;
            }
            String text = readFile(path);
            if (!isNumeric(text.trim()) || Integer.parseInt(text.trim()) <= 0) {
                continue;
            }
            int value = Integer.parseInt(text.trim());
            while (value > 100) {
                value /= 10;
            }
            while (value <= 20) {
                value *= 2;
            }
            TcApplication.sessionTag = path;
            getPrefs(ctx).edit().putString(StringDecryptor.decrypt(""), TcApplication.sessionTag).commit();
            return value;
        }
        return 0;
    }

    /**
     * Checks the values, not the keys, of the cache preferences.
     */
    private static boolean contains(String path, Context ctx) {
        Map defaultSharedPreferences = ValueProbe.getCachePrefs(ctx).getAll();
        return defaultSharedPreferences != null && defaultSharedPreferences.containsValue(path);
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
    }

    public static SharedPreferences getCachePrefs(Context context) {
        return context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
    }

    public static int getValue(Context context) {
        int value = 0;
        // Restores the remembered path; an empty default means none has been stored yet.
        TcApplication.sessionTag = getPrefs(context).getString(StringDecryptor.decrypt(""), "");
        if (!TextUtils.isEmpty(TcApplication.sessionTag)) {
            String stored = readFile(TcApplication.sessionTag);
            if (isNumeric(stored.trim())) {
                value = Integer.parseInt(stored.trim());
                while (value > 100) {
                    value /= 10;
                }
                // Small readings are doubled until above 19, so 3 becomes 6, 12, 24, while 20
                // stays 20 here but becomes 40 in the other paths.
                while (value > 0 && value <= 19) {
                    value <<= 1;
                }
            }
        }
        // The fallbacks run only when the remembered path gave nothing positive; each scan that
        // finds a value returns at once, having already stored its path.
        if (value <= 0) {
            value = scanDirectories(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), context);
            if (value > 0) {
                return value;
            }
            value = scanDirectories(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), context);
            if (value > 0) {
                return value;
            }
            ArrayList candidates = new ArrayList();
            candidates.add(StringDecryptor.decrypt(""));
            candidates.add(StringDecryptor.decrypt(""));
            candidates.add(StringDecryptor.decrypt(""));
            candidates.add(StringDecryptor.decrypt(""));
            candidates.add(StringDecryptor.decrypt(""));
            candidates.add(StringDecryptor.decrypt(""));
            candidates.add(StringDecryptor.decrypt(""));
            candidates.add(StringDecryptor.decrypt(""));
            candidates.add(StringDecryptor.decrypt(""));
            candidates.add(StringDecryptor.decrypt(""));
            candidates.add(StringDecryptor.decrypt(""));
            // With no remembered path the candidates are tried directly; otherwise that file is
            // read again and the candidates are tried only if its number scales to 0 or less.
            if (TextUtils.isEmpty(TcApplication.sessionTag)) {
                value = readValueFromFiles(candidates, context);
            } else {
                String content = readFile(TcApplication.sessionTag);
                if (isNumeric(content.trim())) {
                    value = Integer.parseInt(content.trim());
                    while (value > 100) {
                        value /= 10;
                    }
                    while (value > 0 && value <= 20) {
                        value *= 2;
                    }
                    if (value <= 0) {
                        value = readValueFromFiles(candidates, context);
                    }
                }
            }
        }
        // Readings above 100 are cut down to at most 100 and doubled ones reach at most 40, so
        // this chiefly turns negative results into 0.
        if (value < 0 || value >= 125) {
            value = 0;
        }
        return value;
    }

    public static final boolean isNumeric(String text) {
        // TextUtils.isEmpty gives false for null or empty text; String.matches needs the whole
        // text to match the pattern.
        return !TextUtils.isEmpty(text) && text.matches(StringDecryptor.decrypt(""));
    }

    /**
     * Returns "" when the file is missing, and the lines read so far when an IOException occurs.
     * Each line gets a trailing newline, which is why callers trim before parsing.
     */
    public static String readFile(String path) {
        StringBuffer buffer = new StringBuffer();
        if (new File(path).exists()) {
            try (BufferedReader in = new BufferedReader(new FileReader(new File(path)))) {
                while (true) {
                    String line = in.readLine();
                    if (line == null) {
                        in.close();
                        break;
                    }
                    buffer.append(line + "\n");
                }
            } catch (IOException e) {
            }
        }
        return buffer.toString();
    }
}
