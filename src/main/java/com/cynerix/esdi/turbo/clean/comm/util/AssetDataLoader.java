/*
 * Copies a bundled asset into app-private storage and parses it into shared maps and a list that
 * callers reach through the getters. The text holds four sections, each opened by a header line
 * whose third field gives how many record lines follow. Seven-field records are grouped by
 * package, four-field records by their last field, two-field records become JunkRule entries, and
 * the last section yields plain names. load holds loadLock for the whole copy and parse, and
 * getLock returns that same monitor, so a caller that locks it waits for any running load.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.frtd.bean.JunkRule;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AssetDataLoader {
    /**
     * Monitor held by load from before the copy until after the marker file is created.
     */
    private Object loadLock;
    private List names;
    /**
     * Seven-field records whose count field equals 1, as lists keyed by packageId.
     */
    private Map primaryItems;
    /**
     * Four-field records, as lists keyed by their fourth field.
     */
    private Map secondaryRecords;
    /**
     * Seven-field records whose count field is anything other than 1, keyed by packageId.
     */
    private Map fallbackItems;
    private Map extraItems;
    /**
     * JunkRule objects keyed by rule.key; a later line with the same key replaces the earlier
     * rule.
     */
    private Map keyedEntries;
    private Map indexItems;
    boolean initialized;
    /**
     * Set by the first constructor call; getInstance creates it lazily under instanceLock.
     */
    private static AssetDataLoader instance;
    private static Object instanceLock = new Object();

    /**
     * Each call allocates fresh collections, but only the first instance becomes the shared one
     * returned by getInstance.
     */
    public AssetDataLoader() {
        this.loadLock = new Object();
        this.initialized = false;
        if (instance == null) {
            instance = this;
        }
        primaryItems = new ConcurrentHashMap();
        secondaryRecords = new ConcurrentHashMap();
        fallbackItems = new ConcurrentHashMap();
        extraItems = new ConcurrentHashMap();
        indexItems = new ConcurrentHashMap();
        keyedEntries = new ConcurrentHashMap();
        names = new ArrayList();
    }

    public static AssetDataLoader getInstance() {
        synchronized (AssetDataLoader.instanceLock) {
            if (AssetDataLoader.instance == null) {
                // The constructor stores itself in instance, so the result of this expression is
                // not kept here.
                new AssetDataLoader();
            }
        }
        return AssetDataLoader.instance;
    }

    /**
     * Copies in 1000-byte chunks until read returns 0 or -1; neither stream is closed, so the
     * caller owns both.
     */
    protected final void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] bytes = new byte[1000];
        for (int n = inputStream.read(bytes); n > 0; n = inputStream.read(bytes)) {
            outputStream.write(bytes, 0, n);
        }
    }

    public final List getNames() {
        return names;
    }

    public final Map getPrimaryItems() {
        return primaryItems;
    }

    public final Map getSecondaryRecords() {
        return secondaryRecords;
    }

    public final Object getLock() {
        return loadLock;
    }

    public final Map getKeyedEntries() {
        return keyedEntries;
    }

    public final void load(Context context) {
        long count = 0L;
        synchronized (loadLock) {
            File versionFile = new File(context.getFilesDir().getPath() + StringDecryptor.decrypt(""));
            if (!versionFile.exists()) {
                versionFile.mkdir();
            }
            File fileCheck = new File(context.getFilesDir().getPath() + StringDecryptor.decrypt(""));
            File oldFile = new File(context.getFilesDir().getPath() + StringDecryptor.decrypt(""));
            AssetManager assetManager = context.getAssets();
            // The asset is copied again whenever the data file or the marker file is missing or
            // empty.
            if (!fileCheck.exists() || fileCheck.length() <= 0 || !oldFile.exists() || oldFile.length() <= 0) {
                try {
                    // A failure here is only printed; opening the FileOutputStream still creates
                    // the file if it can.
                    fileCheck.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Both streams are closed by try-with-resources; a failed copy returns before any
                // collection is cleared, so earlier data stay in place.
                try (InputStream assetStream = assetManager.open(StringDecryptor.decrypt(""));
                     FileOutputStream fileOutputStream = new FileOutputStream(fileCheck)) {
                    copyStream(assetStream, fileOutputStream);
                    fileOutputStream.close();
                    fileOutputStream.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
            String content = FileSizeHelper.getInstance().readText(fileCheck.getPath());
            new StringReader(content);
            String[] segments = content.split("\n");
            // Every collection is emptied before parsing, so a return further down leaves them
            // only partly refilled.
            primaryItems.clear();
            secondaryRecords.clear();
            fallbackItems.clear();
            extraItems.clear();
            indexItems.clear();
            keyedEntries.clear();
            names.clear();
            // When the header's first two fields don't match, count stays 0 and this section has
            // no records; an unparsable count returns at once.
            String[] recordCount = segments[0].split("");
            if (recordCount[0].equals(StringDecryptor.decrypt("")) && recordCount[1].equals(StringDecryptor.decrypt(""))) {
                try {
                    count = Long.parseLong(recordCount[2]);
                } catch (Exception e) {
                    return;
                }
            }
            int end = (int) (count + 1);
            for (int i = 1; i < end; ++i) {
                String[] keys = segments[i].split("");
                // Lines with any other number of fields are skipped without error.
                if (keys.length == 7) {
                    addPrimaryRecord(keys);
                }
            }
            String[] recordCount2 = segments[end].split("");
            int pos2 = end + 1;
            if (recordCount2[0].equals(StringDecryptor.decrypt("")) && recordCount2[1].equals(StringDecryptor.decrypt(""))) {
                try {
                    end = (int) ((long) pos2 + Long.parseLong(recordCount2[2]));
                } catch (Exception e) {
                    return;
                }
            }
            for (int i = pos2; i < end; ++i) {
                String[] keys = segments[i].split("");
                if (keys.length == 4) {
                    addSecondaryRecord(keys);
                }
            }
            String[] recordCount3 = segments[end].split("");
            int pos3 = end + 1;
            if (recordCount3[0].equals(StringDecryptor.decrypt("")) && recordCount3[1].equals(StringDecryptor.decrypt(""))) {
                try {
                    end = (int) ((long) pos3 + Long.parseLong(recordCount3[2]));
                } catch (Exception e) {
                    return;
                }
            }
            for (int i = pos3; i < end; ++i) {
                String[] keys = segments[i].split("");
                if (keys.length == 2) {
                    JunkRule rule = new JunkRule(keys[0], keys[1]);
                    keyedEntries.put(rule.key, rule);
                }
            }
            String[] recordCount4 = segments[end].split("");
            int pos4 = end + 1;
            if (recordCount4[0].equals(StringDecryptor.decrypt("")) && recordCount4[1].equals(StringDecryptor.decrypt(""))) {
                try {
                    end = (int) ((long) pos4 + Long.parseLong(recordCount4[2]));
                } catch (Exception e) {
                    return;
                }
            }
            for (int i = pos4; i < end; ++i) {
                String[] keys = segments[i].split("");
                // Every line in this last section adds its first field, with no field-count check.
                names.add(keys[0]);
            }
            try {
                // The marker is created only after all four sections are parsed; an early return
                // leaves it untouched.
                oldFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first field is not used; records are grouped by the value stored in versionName.
     */
    private void addSecondaryRecord(String[] data) {
        ScanEntry item = new ScanEntry();
        item.packageName = data[1];
        item.label = data[2];
        item.versionName = data[3];
        if (secondaryRecords.keySet().contains(item.versionName)) {
            ((List) secondaryRecords.get(item.versionName)).add(item);
        } else {
            ArrayList list = new ArrayList();
            list.add(item);
            secondaryRecords.put(item.versionName, list);
        }
    }

    /**
     * Integer.parseInt on the first, sixth and seventh fields throws NumberFormatException out of
     * load, since the record loop has no catch.
     */
    private void addPrimaryRecord(String[] data) {
        DetailEntry record = new DetailEntry();
        record.uid = Integer.parseInt(data[0]);
        record.packageId = data[1];
        record.appName = data[2];
        record.path = data[3];
        record.category = AppUtils.expandMarkers(data[4], record.packageId);
        // An empty path field is replaced with a default path.
        if (TextUtils.isEmpty(record.path)) {
            record.path = StringDecryptor.decrypt("");
        }
        record.fileCount = Integer.parseInt(data[5]);
        record.sizeKb = Integer.parseInt(data[6]);
        // Example: a count field of 1 sends the record to primaryItems; 0 or 2 send it to
        // fallbackItems.
        if (record.fileCount == 1) {
            if (primaryItems.keySet().contains(record.packageId)) {
                ((List) primaryItems.get(record.packageId)).add(record);
            } else {
                ArrayList list = new ArrayList();
                list.add(record);
                primaryItems.put(record.packageId, list);
            }
        } else if (fallbackItems.keySet().contains(record.packageId)) {
            ((List) fallbackItems.get(record.packageId)).add(record);
        } else {
            ArrayList list = new ArrayList();
            list.add(record);
            fallbackItems.put(record.packageId, list);
        }
    }
}
