/*
 * Scans device storage for removable junk and reports each finding as an event on the default
 * EventBus, with one scanner object per scan run. start() launches up to four threads, chosen by
 * static flags on TcJCActivity. One gathers per-package size answers and reports their total; one
 * finds installable APK files, rule-listed junk, residual folders and thumbnails; one matches
 * stored and system rules and then walks cache and empty folders; one matches per-package rules
 * for the packages in the map. Every finding goes through postItem, which drops items from a
 * scanner that is no longer the newest or has been cancelled, and each thread ends by posting,
 * while still current and not cancelled, a ValueHolder whose code 2, 3, 4 or 5 tells which phase
 * ended. The threads share the storage roots, the package-to-label map, the ignored paths and the
 * junkPaths set that rule collectors fill before an item takes it, and stop() sets the cancel flag
 * that the scanning loops poll.
 */
package com.cynerix.esdi.turbo.clean.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.cynerix.esdi.turbo.clean.R;
import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.comm.model.CodeHolder;
import com.cynerix.esdi.turbo.clean.comm.model.JunkItemHolder;
import com.cynerix.esdi.turbo.clean.comm.model.StoragePaths;
import com.cynerix.esdi.turbo.clean.comm.model.Tag;
import com.cynerix.esdi.turbo.clean.comm.model.ValueHolder;
import com.cynerix.esdi.turbo.clean.comm.util.AppInfoHelper;
import com.cynerix.esdi.turbo.clean.comm.util.AppUtils;
import com.cynerix.esdi.turbo.clean.comm.util.AssetDataLoader;
import com.cynerix.esdi.turbo.clean.comm.util.CacheCleaner;
import com.cynerix.esdi.turbo.clean.comm.util.DetailEntry;
import com.cynerix.esdi.turbo.clean.comm.util.FileSizeHelper;
import com.cynerix.esdi.turbo.clean.comm.util.KeywordUtil;
import com.cynerix.esdi.turbo.clean.comm.util.ScanEntry;
import com.cynerix.esdi.turbo.clean.frtd.TcJCActivity;
import com.cynerix.esdi.turbo.clean.frtd.bean.JunkInfo;
import com.cynerix.esdi.turbo.clean.frtd.bean.JunkRule;
import com.cynerix.esdi.turbo.clean.frtd.model.JunkItem;
import com.cynerix.esdi.turbo.clean.main.TcApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance can run only once: its four threads are built with the object and start() starts
 * them, and a Java Thread cannot be started twice, so a new scan needs a new scanner. Constructing
 * a scanner also supersedes every earlier instance, whose later items and thread-completion events
 * are then dropped.
 */
final class JunkScanner {
    private static final String TAG = JunkScanner.class.getSimpleName();
    /**
     * Counts constructions across all scanners. The newest instance's id equals it, and the checks
     * against it let only that instance post items and completion events.
     */
    private static long instanceCounter = (long) 0;
    /**
     * Set by the report thread once it has handled the size total, so that total goes out at most
     * once per start(); start() clears it again.
     */
    private boolean finished = false;
    /**
     * Per-package size results. The report thread creates this as a synchronized list before any
     * size request goes out, hands it to every size observer, and later sorts it and attaches it
     * to the total item. It is null until that thread runs, and toString then shows it as the text
     * null.
     */
    private List<com.cynerix.esdi.turbo.clean.comm.bean.JunkInfo> items;
    /**
     * Package name to its path rules, copied from the constructor argument. scanRules reads it for
     * the packages in the map, loadCustomRules reads it for stored packages, and isExcluded uses
     * it to test rule folder sizes.
     */
    private Map<String, List<DetailEntry>> ruleMap;
    /**
     * Relative path key to the entries that may own that path, copied from the constructor.
     * loadCustomRules matches each key on every root, and isSystemPath tests the keys as path
     * prefixes.
     */
    private Map<String, List<ScanEntry>> sysRules;
    /**
     * True whenever no size answers are awaited. It starts true, and startScan sets it false only
     * while requests may still answer. Failed requests, stop() and the report thread set it back
     * to true, and the report thread's wait loop ends as soon as it is true.
     */
    boolean scanDone = true;
    private long startTime = 0;
    /**
     * Size counters for the report thread. This class only resets junkSize and totalSize in
     * startScan and never writes cachedSize, so any positive total that reportTotal receives is
     * added by other code in this package; the fields are package-visible.
     */
    long cachedSize = 0;
    long junkSize = 0;
    long totalSize = 0;
    /**
     * Number of size answers received; the wait loop stops once it reaches the package count. Like
     * totalSize, it is only reset in this class.
     */
    int scannedCount = 0;
    /**
     * Set by stop() and cleared by start(). Scanning loops check it between entries and return
     * early, and postItem and notifyPath drop their output while it is set.
     */
    private boolean cancelled = false;
    /**
     * Exact absolute paths to leave alone, copied from the preserved set. matchesRule without
     * filters tests membership, and with filters it tests these paths against rule patterns.
     * Copying a null set throws, so the constructor needs a non-null one.
     */
    private Set<String> ignoredNames;
    /**
     * Empty folders found by scanTree. The scan thread creates this set, residualFiles and
     * tempFiles just before scanEmptyFolders, which clears all three, so that method must not run
     * before they exist. The group items take these sets as they are, not copies.
     */
    private Set<String> emptyDirs;
    /**
     * This scanner's value of instanceCounter at construction; a later construction makes the two
     * differ.
     */
    private long instanceId;
    Context context;
    private AppInfoHelper fileHelper;
    /**
     * Candidate file paths that scanFiles checks first. Each one is posted only if it exists and
     * the package manager can read it as an installable archive.
     */
    private Set<String> pathsToScan;
    /**
     * Relative path to JunkRule, kept as the caller's own map; scanJunk tests each key under every
     * root.
     */
    private Map<String, JunkRule> junkRules;
    /**
     * Storage root paths, held as the caller's list. Paths are joined by plain string
     * concatenation, some joins adding File.separator and some not, so a relative path must carry
     * its own leading separator where none is added.
     */
    private List<String> rootDirs;
    /**
     * Package name to app label. isJunkDir and the residual checks test the keys as present
     * packages, loadCustomRules compares the values with rule labels, and the report thread waits
     * for one size answer per key.
     */
    private Map<String, String> knownPackages;
    private PackageManager packageManager;
    private Set<String> residualFiles;
    private String thumbnailsFolder;
    /**
     * The four scan threads exist from construction, so start() can start each of them at most
     * once per scanner; starting one again would throw IllegalThreadStateException.
     */
    private Thread scanThread = new Thread(new ScanAllRunnable());
    private Thread reportThread = new Thread(new ReportRunnable());
    private Thread cacheThread = new Thread(new RuleRunnable());
    private Set<String> tempFiles;
    /**
     * The set that a rule collector is filling. Each collection assigns a fresh set first, so the
     * item that takes it keeps its own paths after the field moves on. Without that step, new
     * paths would be added to an item that was already posted.
     */
    private Set<String> junkPaths;
    /**
     * Sum of the sizes of the stored junk paths that exist, found by scanConfiguredJunk and reset
     * at its start.
     */
    private long junkTotal = 0;
    /**
     * Extra folders from the application object whose direct APK files scanFiles also checks.
     */
    private Set<String> externalDirs;
    private Thread residualThread = new Thread(new ScanRunnable());
    /**
     * Start time of the empty-folder walk; scanTree stops descending 30000 ms after it.
     */
    private long scanStartTime;

    /**
     * Runs the per-package rule scan over the package map, then posts completion code 2.
     */
    private final class RuleRunnable implements Runnable {
        RuleRunnable() {
        }

        @Override
        public final void run() {
            JunkScanner.this.scanRules();
            JunkScanner.this.notifyDone();
        }
    }

    /**
     * Matches stored and system rules, scans per-package cache folders, then walks storage for
     * empty folders, log files and temp files, and posts completion code 3.
     */
    private final class ScanRunnable implements Runnable {
        ScanRunnable() {
        }

        @Override
        public final void run() {
            try {
                // A malformed or incomplete rule string loses only the stored and system rules;
                // the cache and empty-folder steps below still run.
                JunkScanner.loadCustomRules(JunkScanner.this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JunkScanner.this.scanCacheDirs();
            try {
                // The three sets are built right before scanEmptyFolders because it clears them at
                // once. Any exception during the walk is printed, and the completion event below
                // still goes out.
                JunkScanner.this.emptyDirs = new HashSet<>();
                JunkScanner.this.residualFiles = new HashSet<>();
                JunkScanner.this.tempFiles = new HashSet<>();
                JunkScanner.this.scanEmptyFolders();
            } catch (Exception e) {
                e.printStackTrace();
            }
            JunkScanner.notifyScanDone(JunkScanner.this);
        }
    }

    /**
     * On older platforms it requests each package's size, waits for the answers, and posts the
     * total as one item; then it posts completion code 5.
     */
    private final class ReportRunnable implements Runnable {
        ReportRunnable() {
        }

        @Override
        public final void run() {
            // Created before startScan because each size request passes this list to its observer.
            JunkScanner.this.items = Collections.synchronizedList(new ArrayList<>());
            JunkScanner.startScan(JunkScanner.this);
            // wait until every package size answer arrived, the scan ended or 30 s passed
            while (JunkScanner.this.scannedCount < JunkScanner.this.knownPackages.size() && !JunkScanner.this.scanDone && System.currentTimeMillis() - JunkScanner.this.startTime <= 30000) {
                // Polls every 50 ms, so within the 30000 ms limit the loop runs at most about 600
                // times.
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The total goes out only on the first pass through here. scanDone is set so that
            // anything still checking it sees the wait as over.
            if (!JunkScanner.this.finished) {
                JunkScanner.this.finished = true;
                JunkScanner.this.scanDone = true;
                JunkScanner.reportTotal(JunkScanner.this, JunkScanner.this.totalSize);
                // Only the newest scanner that has not been cancelled signals completion; a
                // superseded scanner stays quiet.
                if (JunkScanner.this.instanceId == JunkScanner.instanceCounter && !JunkScanner.this.cancelled) {
                    EventBus.getDefault().post(new ValueHolder(5));
                }
            }
        }
    }

    /**
     * Finds APK files, rule-listed and residual junk, and thumbnails, in that order, then posts
     * completion code 4.
     */
    private final class ScanAllRunnable implements Runnable {
        ScanAllRunnable() {
        }

        @Override
        public final void run() {
            JunkScanner.scanFiles(JunkScanner.this);
            JunkScanner.this.scanJunk();
            JunkScanner.scanKnownApps(JunkScanner.this);
            JunkScanner.scanThumbnails(JunkScanner.this);
            JunkScanner.notifyTemp(JunkScanner.this);
        }
    }

    /**
     * Returns false in every case. As a result, startScan requests sizes only on API 22 and below,
     * and scanCacheDirs posts the system cache group whenever that group has paths.
     */
    public static boolean shouldSkipScan(Context context) {
        return false;
    }

    /**
     * Registers this scanner as the newest, then copies the package map, the candidate paths, the
     * ignored paths and both rule maps; the root list and the junk rules stay shared with the
     * caller. A null or empty package map is replaced by the labels of installed apps. Copying
     * throws on a null candidate, preserved, rule or system rule collection.
     */
    public JunkScanner(Context _ctx, List _rootDirs, Map _junkRules, Set _pathsToScan, Set preserved, Map knownPackageMap, Map ruleMap, Map sysRules) {
        // Raising the counter first makes every older scanner stop posting items and completion
        // events from here on.
        instanceCounter++;
        instanceId = instanceCounter;
        context = _ctx;
        fileHelper = new AppInfoHelper(context);
        thumbnailsFolder = context.getResources().getString(R.string.thumbnails_folder);
        // An empty map counts as absent, so a caller cannot ask for a scan with no packages.
        if (knownPackageMap == null || knownPackageMap.size() == 0) {
            knownPackages = fileHelper.getInstalledAppLabels();
        } else {
            knownPackages = new HashMap(knownPackageMap);
        }
        pathsToScan = new HashSet(_pathsToScan);
        rootDirs = _rootDirs;
        junkRules = _junkRules;
        ignoredNames = new HashSet(preserved);
        this.ruleMap = new HashMap(ruleMap);
        this.sysRules = new HashMap(sysRules);
        packageManager = context.getPackageManager();
        // Logs the starting counts. toString reads the copies made above, so this call must stay
        // after them.
        Log.i(TAG, StringDecryptor.decrypt("") + toString());
    }

    /**
     * Joins hidden labels with the item list and the sizes of the maps and sets; the item list
     * shows as null until the report thread creates it.
     */
    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + items + StringDecryptor.decrypt("") + ruleMap.size() + StringDecryptor.decrypt("") + sysRules.size() + StringDecryptor.decrypt("") + ignoredNames.size() + StringDecryptor.decrypt("") + rootDirs.size() + StringDecryptor.decrypt("") + knownPackages.size() + StringDecryptor.decrypt("") + totalSize + StringDecryptor.decrypt("") + scannedCount + StringDecryptor.decrypt("") + pathsToScan.size() + StringDecryptor.decrypt("") + junkRules.size() + StringDecryptor.decrypt("");
    }

    /**
     * Clears the cancel and finished flags, then starts each phase that the static flags of
     * TcJCActivity do not mark as done. A phase left unstarted posts no completion code of its
     * own.
     */
    public final void start() {
        Log.i(TAG, StringDecryptor.decrypt(""));
        cancelled = false;
        finished = false;
        if (!TcJCActivity.adScanned) {
            reportThread.start();
        }
        if (!TcJCActivity.residualScanned) {
            scanThread.start();
        }
        if (!TcJCActivity.obsoleteApksScanned) {
            residualThread.start();
        }
        if (!TcJCActivity.cacheScanned) {
            cacheThread.start();
        }
    }

    /**
     * Marks the scan cancelled and, without checking whether this scanner is the newest, posts
     * completion codes 5, 3, 4 and 2 together with a StoragePaths event and a CodeHolder(2) event.
     * Listeners therefore see every phase end while threads are still unwinding; running threads
     * go on until their next cancel check.
     */
    public final void stop() {
        cancelled = true;
        scanDone = true;
        EventBus.getDefault().post(new ValueHolder(5));
        EventBus.getDefault().post(new ValueHolder(3));
        EventBus.getDefault().post(new ValueHolder(4));
        EventBus.getDefault().post(new ValueHolder(2));
        EventBus.getDefault().post(new StoragePaths());
        EventBus.getDefault().post(new CodeHolder(2));
    }

    /**
     * Size in bytes. A regular file gives its length; any other path, whether a directory or a
     * path that does not exist, gives FileSizeHelper's byte count. A null file gives 0.
     */
    private static long fileSize(File file) {
        if (file == null) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        return FileSizeHelper.getInstance().getSizeBytes(file.getPath());
    }

    /**
     * Posts installable APK files found in three passes. The first pass checks the explicit
     * candidate paths. The second pass lists the direct children of every location under each
     * root, except for one hidden location that is walked recursively. The third pass checks the
     * application's extra folders. A file whose folder is on the ignored list is skipped, and its
     * initial selection follows CacheCleaner.shouldSkip against the user's whitelist. The passes
     * keep no shared record, so a file reached by two passes is posted by each.
     */
    static void scanFiles(JunkScanner instance) {
        Context ctx = instance.context.getApplicationContext();
        if (ctx != null) {
            // The cast assumes the application object is a TcApplication. Without an application
            // context, the extra folders are not loaded and the last pass is skipped.
            instance.externalDirs = ((TcApplication) ctx).getTagSet();
        }
        List<String> whitelist = WhitelistManager.getInstance(ctx).getUserRecords();
        File f = null;
        // The cancel flag is checked before each candidate; the whitelist test here passes false,
        // where the later passes pass true.
        for (String installed : instance.pathsToScan) {
            f = new File(installed);
            if (instance.cancelled) {
                return;
            }
            if (f.exists() && instance.isApk(installed)) {
                String parentPath = f.getParentFile().getAbsolutePath();
                if (!instance.matchesRule(parentPath, null)) {
                    instance.notifyPath(f.getPath());
                    instance.addFileItem(f, !CacheCleaner.shouldSkip(ctx, parentPath, whitelist, false));
                }
            }
        }
        // A HashSet, so a location listed by both sources is scanned only once per root. The
        // hidden entry added here is the one handled by the recursive walk below.
        HashSet<String> locations = new HashSet<>(AssetDataLoader.getInstance().getNames());
        locations.addAll(CacheDirList.getCacheDirs());
        locations.add(StringDecryptor.decrypt(""));
        for (String location : locations) {
            for (String root : instance.rootDirs) {
                // This one location is walked through all its subfolders with scanDirectory; every
                // other location is listed one level deep.
                if (location.equals(StringDecryptor.decrypt(""))) {
                    scanDirectory(new File(root + location), f, instance, whitelist, ctx);
                    continue;
                }
                f = new File(root + location);
                File[] fileArr = f.listFiles();
                // A missing or empty folder lists as null or empty and is passed over.
                if (fileArr != null && fileArr.length > 0) {
                    for (int i = 0; i < fileArr.length; i++) {
                        if (instance.cancelled) {
                            return;
                        }
                        if (fileArr[i] != null && fileArr[i].exists() && fileArr[i].isFile() && instance.isApk(fileArr[i].getAbsolutePath())) {
                            String parentPath = fileArr[i].getParentFile().getAbsolutePath();
                            if (!instance.matchesRule(parentPath, null)) {
                                instance.notifyPath(fileArr[i].getPath());
                                // When the folder path holds a CacheCleaner keyword, the APK
                                // starts unselected and the whitelist test is not made.
                                if (CacheCleaner.containsKeyword(fileArr[i].getParentFile().getAbsolutePath())) {
                                    instance.addFileItem(fileArr[i], false);
                                } else {
                                    instance.addFileItem(fileArr[i], !CacheCleaner.shouldSkip(ctx, parentPath, whitelist, true));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Files in the extra folders go straight to the whitelist test, with no keyword rule.
        if (instance.externalDirs != null && instance.externalDirs.size() > 0) {
            for (String parent : instance.externalDirs) {
                File[] externalFiles = new File(parent).listFiles();
                if (externalFiles != null) {
                    int q = 0;
                    while (q < externalFiles.length) {
                        if (instance.cancelled) {
                            return;
                        }
                        if (externalFiles[q] != null && externalFiles[q].exists() && externalFiles[q].isFile() && instance.isApk(externalFiles[q].getAbsolutePath())) {
                            String parentPath = externalFiles[q].getParentFile().getAbsolutePath();
                            if (!instance.matchesRule(parentPath, null)) {
                                instance.notifyPath(externalFiles[q].getPath());
                                instance.addFileItem(externalFiles[q], !CacheCleaner.shouldSkip(ctx, parentPath, whitelist, true));
                            }
                        }
                        q++;
                    }
                }
            }
        }
    }

    /**
     * Recursively posts installable APKs under folder, with the same ignore, keyword and whitelist
     * rules as the shallow pass. The cancel flag is read only at files. After a cancel, each level
     * returns at its next file, while parent levels go on with their remaining entries.
     */
    private static void scanDirectory(File folder, File file, JunkScanner instance, List<String> preserved, Context ctx) {
        File[] fileArr = folder.listFiles();
        if (fileArr != null) {
            for (File child : fileArr) {
                if (child.isDirectory()) {
                    scanDirectory(child, file, instance, preserved, ctx);
                } else if (instance.cancelled) {
                    return;
                } else {
                    if (child != null && child.exists() && child.isFile() && instance.isApk(child.getAbsolutePath())) {
                        String parentPath = child.getParentFile().getAbsolutePath();
                        if (!instance.matchesRule(parentPath, null)) {
                            instance.notifyPath(child.getPath());
                            if (CacheCleaner.containsKeyword(child.getParentFile().getAbsolutePath())) {
                                instance.addFileItem(child, false);
                            } else {
                                instance.addFileItem(child, !CacheCleaner.shouldSkip(ctx, parentPath, preserved, true));
                            }
                        }
                    }
                    file = child;
                }
            }
        }
    }

    /**
     * Posts one summary item for a positive total, holding the size results sorted by
     * SizeComparator; a total of zero or less posts nothing.
     */
    static void reportTotal(JunkScanner instance, long total) {
        if (total > 0) {
            JunkItem mainItem = new JunkItem(2, null, total, "", 2, true, "", "", "", null);
            mainItem.category = 1;
            Collections.sort(instance.items, new SizeComparator());
            // The item takes the list itself, so any entry added to the list later is seen through
            // the item too.
            mainItem.appCacheList = instance.items;
            mainItem.size = total;
            instance.postItem(mainItem);
        }
    }

    /**
     * Every finding leaves the scanner through this method. It drops items from a superseded or
     * cancelled scanner, items that keepStoragePaths rejects, and items whose name contains an
     * ignored keyword in any letter case; the rest are posted wrapped in a JunkItemHolder.
     */
    private void postItem(JunkItem item) {
        if (instanceId != instanceCounter || cancelled) {
            return;
        }
        // keepStoragePaths may remove paths from the item's sets before the name test, and those
        // sets are often the very sets the scanner built. item.size is not recomputed afterwards.
        if (!keepStoragePaths(item)) {
            return;
        }
        String name = item.name;
        boolean ignored = false;
        if (name != null) {
            // Both sides are lowercased, so a keyword written with other capitals still matches. A
            // null name skips the test.
            for (String kw : KeywordUtil.getIgnoredNameKeywords()) {
                if (name.toLowerCase().contains(kw.toLowerCase())) {
                    ignored = true;
                    break;
                }
            }
        }
        if (!ignored) {
            EventBus.getDefault().post(new JunkItemHolder(item));
        }
    }

    // An archive that installs; the hidden suffix alone would take every file for one.
    private boolean isApk(String path) {
        return packageManager.getPackageArchiveInfo(path, 0) != null;
    }

    // A hidden rule name leaves a path at a storage root, one of its top folders or DCIM, and
    // what the rule found there is everything below it: such an item is not junk. Of an item's
    // other paths, those are left out, and an item with none of them left is not posted.
    private boolean keepStoragePaths(JunkItem item) {
        // The item's own path is tested first, then each non-empty path group; the groups are
        // trimmed in place.
        if (!TextUtils.isEmpty(item.path) && isStorageTop(item.path)) {
            return false;
        }
        boolean hadPath = false;
        boolean pathLeft = false;
        List<Set<String>> groups = Arrays.asList(item.rulePaths, item.folderPaths, item.logPaths, item.systemCachePaths, item.tempPaths);
        for (Set<String> paths : groups) {
            if (paths != null && !paths.isEmpty()) {
                hadPath = true;
                // The set's own monitor is held while iterating and removing, so code that locks
                // the same set sees it either before or after the trim.
                synchronized (paths) {
                    Iterator<String> it = paths.iterator();
                    while (it.hasNext()) {
                        if (isStorageTop(it.next())) {
                            it.remove();
                        }
                    }
                    pathLeft |= !paths.isEmpty();
                }
            }
        }
        // Example: an item with no path groups is kept. An item whose only group held just a
        // root's direct child is emptied and rejected. An item holding that child and a deeper
        // folder keeps the deeper folder and is posted.
        return !hadPath || pathLeft;
    }

    /**
     * True when path is a root itself, a direct child of a root, or the root's DCIM folder. File
     * normalizes pathnames when built, so a trailing separator on either side does not change the
     * comparison.
     */
    private boolean isStorageTop(String path) {
        File file = new File(path);
        for (String root : rootDirs) {
            File rootDir = new File(root);
            // Example with the root /sdcard: /sdcard, /sdcard/Music and /sdcard/DCIM all count,
            // while /sdcard/Music/old does not.
            if (file.equals(rootDir) || rootDir.equals(file.getParentFile()) || file.equals(new File(rootDir, Environment.DIRECTORY_DCIM))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts one path as a kind-5 item, the code passed as the JunkItem's first argument, using the
     * size the caller measured. The item is built with the same flags that addCacheItem uses for a
     * selected item.
     */
    private void addItem(File file, String appLabel, String headLabel, long size) {
        postItem(new JunkItem(5, null, size, appLabel, 2, true, headLabel, headLabel, file.getPath(), null));
    }

    /**
     * Posts an app cache path labeled with an app name plus the junk suffix. The name is the given
     * label, or else the package's label, or else a hidden fallback. A folder is posted only if it
     * lists at least one entry, and a file only if its size is positive, so empty results stay out
     * of the list.
     */
    private void addCacheItem(File file, String label, String fArgs, String tail, boolean select) {
        String appLabel;
        if (TextUtils.isEmpty(label)) {
            appLabel = AppUtils.getAppLabel(context, fArgs);
            if (TextUtils.isEmpty(appLabel)) {
                appLabel = StringDecryptor.decrypt("");
            }
        } else {
            appLabel = label;
        }
        // Control characters are stripped from the label before the suffix is added.
        appLabel = AppUtils.stripControlChars(appLabel).replaceAll("", "") + context.getString(R.string.junk_suffix);
        // The select flag sets both the check state, 2 or 1, and the selected argument.
        JunkItem item = new JunkItem(2, null, 0, fArgs, select ? 2 : 1, select, tail, appLabel, file.getAbsolutePath(), null);
        item.category = 0;
        long jSize = fileSize(file);
        item.size = jSize;
        // A folder that cannot be listed, or whose listing runs out of memory, is dropped without
        // notice.
        if (file.isDirectory()) {
            try {
                File[] fileArr = file.listFiles();
                if (fileArr != null && fileArr.length > 0) {
                    postItem(item);
                }
            } catch (OutOfMemoryError e) {
            }
        } else if (jSize > 0) {
            postItem(item);
        }
    }

    /**
     * Posts an APK file as a kind-1 item, labeled by the package manager's reading of the archive,
     * with its byte length as the size.
     */
    private void addFileItem(File file, boolean selected) {
        String apkLabel = AppUtils.getApkLabel(context, file.getAbsolutePath());
        postItem(new JunkItem(1, null, file.length(), apkLabel, 2, selected, file.getPath(), apkLabel, file.getAbsolutePath(), null));
    }

    /**
     * Progress event carrying the current path. Unlike postItem, it does not check whether this
     * scanner is still the newest.
     */
    private void notifyPath(String name) {
        if (!cancelled) {
            EventBus.getDefault().post(new Tag(name));
        }
    }

    /**
     * Static entry point that lets code outside this class post a progress path through this
     * scanner.
     */
    public static void notifyNext(JunkScanner instance, String pathStr) {
        instance.notifyPath(pathStr);
    }

    /**
     * Adds to junkPaths what a stored JunkInfo rule covers inside pStr. When recursive is false,
     * each subfolder is added and walked too; when it is true, subfolders are skipped and only
     * this folder's files count. A file counts when the rule takes all files, or when its
     * extension is in the rule's list. A tree deep enough to overflow the stack or memory stops
     * the walk without an error.
     */
    private void collectRulePaths(String pStr, JunkInfo info, boolean recursive) {
        if (!cancelled) {
            File path = new File(pStr);
            if (path.exists() && path.isDirectory()) {
                try {
                    File[] files = path.listFiles();
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            if (cancelled) {
                                return;
                            }
                            if (file != null && file.exists()) {
                                if (file.isDirectory()) {
                                    if (!recursive) {
                                        junkPaths.add(file.getAbsolutePath());
                                        collectRulePaths(file.getAbsolutePath(), info, recursive);
                                    }
                                } else if (info.allFiles) {
                                    junkPaths.add(file.getAbsolutePath());
                                } else if (info.extensions != null && info.extensions.size() > 0) {
                                    String fileFormat;
                                    String fileName = file.getName();
                                    // The extension is the text after the last hidden separator.
                                    // With no separator, or only one at the start of the name, the
                                    // extension is empty, so such a file counts only if the rule
                                    // lists an empty extension.
                                    if (fileName.lastIndexOf(StringDecryptor.decrypt("")) == -1 || fileName.lastIndexOf(StringDecryptor.decrypt("")) == 0) {
                                        fileFormat = "";
                                    } else {
                                        fileFormat = fileName.substring(fileName.lastIndexOf(StringDecryptor.decrypt("")) + 1);
                                    }
                                    if (info.extensions.contains(fileFormat)) {
                                        junkPaths.add(file.getAbsolutePath());
                                    }
                                }
                            }
                        }
                    }
                } catch (OutOfMemoryError e) {
                } catch (StackOverflowError e) {
                }
            }
        }
    }

    /**
     * Posts all empty folders as one category-2 item sized by fileSize over the folders still
     * present. Unlike addUnityCache, it posts even when the total is zero.
     */
    private void addEmptyFolders(Set<String> folders) {
        long size = 0;
        JunkItem item = new JunkItem(10, null, 0, null, 2, true, null, null, null, null);
        item.category = 2;
        item.folderPaths = folders;
        item.title = context.getResources().getString(R.string.empty_folder);
        for (String path : folders) {
            File file = new File(path);
            if (file.exists()) {
                size += fileSize(file);
            }
        }
        item.size = size;
        item.checkState = 2;
        postItem(item);
    }

    /**
     * Posts a rule's collected paths as one category-4 item named after the rule. The item is
     * sized by the whole rule path, not by the collected paths.
     */
    private void addRuleItem(Set<String> paths, File path, JunkRule rule) {
        JunkItem item = new JunkItem(10, null, 0, null, rule.selected ? 2 : 1, true, null, rule.name, path.getAbsolutePath(), null);
        item.category = 4;
        item.rulePaths = paths;
        item.size = fileSize(path);
        item.checkState = 2;
        postItem(item);
    }

    // true unless one of the package's rule folders below root holds more than 4 KB
    private boolean isExcluded(String pkg, String dataPath, String root) {
        // With an empty rule map, or a package with no rule whose path contains dataPath, the
        // result stays true. A package equal to the hidden name is never excluded.
        if (this.ruleMap.size() != 0) {
            if (pkg.toLowerCase().equals(StringDecryptor.decrypt(""))) {
                return false;
            }
            if (this.ruleMap.containsKey(pkg)) {
                for (DetailEntry entry : this.ruleMap.get(pkg)) {
                    // Example: for a rule path that contains dataPath, the folder at root plus
                    // that path must exist and hold more than 4096 bytes. A 5000-byte folder makes
                    // the result false; a 3000-byte folder does not.
                    if (entry.path.toLowerCase().contains(dataPath.toLowerCase())) {
                        File file = new File(root + entry.path);
                        if (file.exists() && file.isDirectory() && FileSizeHelper.getInstance().getSizeBytes(file.getAbsolutePath()) > 4096) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Handles an entry of the top cache directory named pathName when it matches matchPattern. A
     * non-empty, non-ignored folder becomes an app cache item when the name minus its last four
     * characters is a package in the map, and a residual item otherwise. Returns true only when it
     * handled the folder, which tells scanCacheDirs to skip its other checks for this entry.
     */
    private boolean handleResidual(String pathName, String rootPath, String matchPattern, String appName, String residualName) {
        boolean result = false;
        try {
            if (CacheCleaner.matches(matchPattern, pathName)) {
                File file = new File(rootPath + File.separator + pathName);
                if (file.exists() && file.isDirectory() && !isEmptyDir(file.getAbsolutePath()) && !matchesRule(file.getAbsolutePath(), null)) {
                    // Example: a 12-character entry name gives its first 8 characters as the
                    // package. A name shorter than four characters throws here, and the catch
                    // below turns that into false.
                    String pkg = pathName.substring(0, pathName.length() - 4);
                    // A present package gets its cache labeled by its own app label; an absent one
                    // gets the residual label as both labels.
                    if (this.knownPackages.containsKey(pkg)) {
                        addCacheItem(file, "", pkg, appName, true);
                    } else {
                        notifyPath(file.getAbsolutePath());
                        addItem(file, residualName, residualName, fileSize(file));
                    }
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * With no filters, the result is true when path is exactly one of the ignored paths. With
     * filters, the path is first made relative to its root. Each filter path that carries the
     * hidden pattern marker, or is empty, becomes a regex with the marker removed; the result is
     * true when that regex finds a match in the relative path and also in some ignored path. A
     * filter path that is not a valid regex throws PatternSyntaxException out of this method, and
     * an empty path with filters gives false.
     */
    private boolean matchesRule(String path, List<DetailEntry> filters) {
        if (filters == null) {
            try {
                if (this.ignoredNames != null && this.ignoredNames.contains(path)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(path)) {
            String stripped = this.fileHelper.stripPrefix(this.rootDirs, path);
            for (DetailEntry filter : filters) {
                if (!TextUtils.isEmpty(filter.path) && filter.path.indexOf(StringDecryptor.decrypt("")) < 0) {
                    continue;
                }
                Pattern pattern = Pattern.compile(filter.path.replace(StringDecryptor.decrypt(""), ""));
                if (pattern.matcher(stripped).find()) {
                    for (String ignored : this.ignoredNames) {
                        if (pattern.matcher(ignored).find()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Collects every path that the stored JunkInfo rules cover and posts them as one category-41
     * item. junkTotal adds the full size of each existing rule path, so a folder whose files match
     * the extensions only in part still counts whole. An empty rule list posts nothing and leaves
     * junkPaths as it was, and a cancel returns before posting.
     */
    private void scanConfiguredJunk() {
        junkTotal = (long) 0;
        ArrayList<JunkInfo> items = WhiteListLoader.loadItems(context);
        if (items.size() > 0) {
            junkPaths = new HashSet<>();
            for (JunkInfo item : items) {
                if (cancelled) {
                    return;
                }
                // Entries that are null or have no path are skipped.
                if (!(item == null || TextUtils.isEmpty(item.path))) {
                    File file = new File(item.path);
                    if (file.exists()) {
                        junkTotal += fileSize(file);
                        if (file.isDirectory()) {
                            // A folder's own path is added only when the rule says to include its
                            // root; a plain file is always added.
                            collectRulePaths(item.path, item, item.topLevelOnly);
                            if (item.includeRoot) {
                                junkPaths.add(item.path);
                            }
                        } else {
                            junkPaths.add(item.path);
                        }
                    }
                }
            }
            // The local copies tie the posted item to this collection's set and total.
            if (junkPaths.size() > 0) {
                Set<String> junkPaths = this.junkPaths;
                long totalSize = this.junkTotal;
                JunkItem rulesItem = new JunkItem(2, null, 0, null, 2, true, null, "", "", null);
                rulesItem.category = 41;
                rulesItem.rulePaths = junkPaths;
                rulesItem.size = totalSize;
                rulesItem.checkState = 2;
                postItem(rulesItem);
            }
        }
    }

    /**
     * Posts residual folders of apps missing from the package map. The table maps hidden folder
     * paths to owner package patterns, each with a display label. A folder under any root that is
     * non-empty, not ignored and claimed by no package in the map is posted with the label of its
     * last owner entry. Any exception ends the whole method without notice.
     */
    static void scanKnownApps(JunkScanner instance) {
        try {
            // Each block starts a fresh inner map, so no two folders share an owner list. As with
            // any Map, an outer key put again later replaces the earlier value.
            Map<String, Map<String, String>> appMap = new ArrayMap<>();

            Map<String, String> dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.greenlife_apps));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.greenlife_apps));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.dena_co_ltd));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.hero_craft));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.play_scape));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.securax_ltd));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.acer_inc));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.xun_lei));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.xun_lei));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.netease_game));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.kof97));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.fishingjoy3));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.ubisoft_entertainment));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.cyou));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.superdream_info_company));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.kongregate));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.pocketgems));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.scoompa));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.netease_game));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.runtastic));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.mismarcadores));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.bf_game));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.colopl));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.hi_kitties));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.hi_dogs));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            // Blocks with several puts give one folder more than one owner pattern; a match on any
            // of them keeps the folder.
            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.mojang_ab));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.mojang_ab));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.smilegate_megaport));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.smilegate_megaport));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.zeptolab));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.zeptolab));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.zeptolab));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.zeptolab));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.tjxm_game));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.tjxm_game));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.tjxm_game));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.tjxm_game));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.tjxm_game));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.cat_studio_hk_game));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.cat_studio_hk_game));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.mantano_sas));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.mantano_sas));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.mantano_sas));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.mantano_sas));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.mantano_sas));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.mantano_sas));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.cat_studio_hk_game));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.mantano_sas));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.mantano_sas));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.mantano_sas));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.mantano_sas));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.mantano_sas));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.mantano_sas));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.smilegate_megaport));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.smilegate_megaport));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.residual_zdworks));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.residual_zdworks));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.city_maps_togo));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.camel_games));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.mafengwo_mobile));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.mafengwo_mobile));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.mafengwo_mobile));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.telltale_games));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.fishing_joy));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.fishing_joy_2));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.boyaa_game));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.qq_game));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.nuan_new));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.dou_guo));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.moqikaka));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.moqikaka));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.mof_game));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.qihoo_software));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.fc_nes_game));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.fc_nes_game));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.fc_nes_game));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.locojoy_game));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.orange_game));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.king2_game));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.cutt_company));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.onenineeight_game));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.daxin_residual));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.daxin_residual));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.daxin_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.township_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.fifa_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.royal_game_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.yiya_education_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.hot_school_game_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.hilik_game_residual));
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.hilik_game_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.hot_school_game_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.hot_school_game_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.qixiong_game_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.play_crab_game_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.lakoo_game_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.joyce_game_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.spore_miracle_game_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.iu_game_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.weckj_game_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.yandex_navigator_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.spil_games_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.tiny_scanner_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.touchtao_game_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            dicByApp = new ArrayMap<>();
            dicByApp.put(StringDecryptor.decrypt(""), instance.context.getResources().getString(R.string.soul_hunters_residual));
            appMap.put(StringDecryptor.decrypt(""), dicByApp);

            // a folder is residual when none of its owner packages is installed
            for (String rootPath : appMap.keySet()) {
                // Each folder path is tried under every root, so one table entry can post once per
                // root.
                for (String root : instance.rootDirs) {
                    File folder = new File(root + rootPath);
                    if (folder.isDirectory()) {
                        if (!(isEmptyDir(folder.getAbsolutePath()) || instance.matchesRule(folder.getAbsolutePath(), null))) {
                            // installedOwners counts matches over every owner and every package
                            // without stopping at the first; only whether it is zero matters
                            // below.
                            int installedOwners = 0;
                            String label = null;
                            Map<String, String> labels = appMap.get(rootPath);
                            for (String owner : labels.keySet()) {
                                label = labels.get(owner);
                                for (String name : instance.knownPackages.keySet()) {
                                    installedOwners = CacheCleaner.matches(owner, name) ? installedOwners + 1 : installedOwners;
                                }
                            }
                            // label holds whatever the last owner carried in the inner map's
                            // iteration order.
                            if (installedOwners == 0) {
                                instance.notifyPath(folder.getAbsolutePath());
                                instance.addItem(folder, label, label, fileSize(folder));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills junkPaths with the files under file whose path ends with the hidden suffix, plus every
     * folder that lists nothing, descending through all levels. A file without the suffix is left
     * out, and a folder with entries is not added itself. scanJunk uses it for rules that take
     * suffix files only.
     */
    private void collectAllFiles(File file) {
        if (!(cancelled || !file.exists())) {
            if (file.isFile()) {
                if (!(TextUtils.isEmpty(file.getAbsolutePath()) || !file.getAbsolutePath().endsWith(StringDecryptor.decrypt("")))) {
                    junkPaths.add(file.getAbsolutePath());
                }
            } else {
                try {
                    File[] files = file.listFiles();
                    // A null listing from an unreadable folder is treated like an empty folder, so
                    // the folder is added.
                    if (files == null || files.length <= 0) {
                        junkPaths.add(file.getAbsolutePath());
                        return;
                    }
                    for (File f : files) {
                        collectAllFiles(f);
                    }
                } catch (OutOfMemoryError e) {
                }
            }
        }
    }

    /**
     * Posts residual subfolders of root plus path: each non-empty, non-ignored child folder whose
     * name, placed after pkgPrefix, is not a package in the map. Example: with prefix P and a
     * child folder N, the lookup is the package name P followed by N; if it is absent, the child
     * is posted with name as both labels.
     */
    private void scanSubDirs(String pkgPrefix, String path, String name) {
        for (String str : rootDirs) {
            File folder = new File(str + path);
            if (folder.exists() && folder.isDirectory()) {
                try {
                    File[] files = folder.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file != null && file.exists() && file.isDirectory() && !knownPackages.containsKey(pkgPrefix + file.getName()) && !isEmptyDir(file.getAbsolutePath()) && !matchesRule(file.getAbsolutePath(), null)) {
                                notifyPath(file.getAbsolutePath());
                                addItem(file, name, name, fileSize(file));
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Posts the found log files as one category-5 item. Sizes use each file's length rather than
     * fileSize, since the set holds files.
     */
    private void addLogFiles(Set<String> logs) {
        long size = 0;
        JunkItem item = new JunkItem(10, null, 0, null, 2, true, null, null, null, null);
        item.category = 5;
        item.logPaths = logs;
        item.title = context.getResources().getString(R.string.logFiles);
        for (String path : logs) {
            File file = new File(path);
            if (file.exists()) {
                size += file.length();
            }
        }
        item.size = size;
        item.checkState = 2;
        postItem(item);
    }

    /**
     * True when a system rule key is a path prefix of pathStr, as CacheCleaner.isPathPrefix
     * decides, and one of that key's entries names a package in the map. Any exception is printed
     * and gives false.
     */
    private boolean isSystemPath(String pathStr) {
        try {
            for (String key : sysRules.keySet()) {
                if (CacheCleaner.isPathPrefix(pathStr, key)) {
                    for (ScanEntry entry : sysRules.get(key)) {
                        if (isJunkDir(entry.packageName)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * When packages in the map match the hidden pattern, a hidden folder under each root is posted
     * once per matching package as that package's app cache, with no progress event. When none
     * match, a hidden folder is posted once per root as residual.
     */
    private void scanCacheFolders() {
        List<String> searchTerms = new ArrayList<>();
        for (String pkg : knownPackages.keySet()) {
            if (CacheCleaner.matches(StringDecryptor.decrypt(""), pkg)) {
                searchTerms.add(pkg);
            }
        }
        String cacheDirName;
        File folder;
        if (searchTerms.size() > 0) {
            for (String rootPath : rootDirs) {
                cacheDirName = StringDecryptor.decrypt("");
                folder = new File(rootPath + File.separator + cacheDirName);
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath()) && !matchesRule(folder.getAbsolutePath(), null)) {
                    for (String appName : searchTerms) {
                        addCacheItem(folder, "", appName, context.getString(R.string.degoo_game_cache), true);
                    }
                }
            }
            return;
        }
        for (String rootPath : rootDirs) {
            cacheDirName = StringDecryptor.decrypt("");
            folder = new File(rootPath + File.separator + cacheDirName);
            if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath()) && !matchesRule(folder.getAbsolutePath(), null)) {
                notifyPath(folder.getAbsolutePath());
                long cacheSize = fileSize(folder);
                String residualName = context.getResources().getString(R.string.degoo_game_residual);
                addItem(folder, residualName, residualName, cacheSize);
            }
        }
    }

    /**
     * Posts the hidden thumbnails folder under the public DCIM directory as one category-3 item
     * when it lists at least one entry, sized by fileSize. It uses the platform's public DCIM
     * path, not the scanner's roots.
     */
    static void scanThumbnails(JunkScanner instance) {
        Set<String> thumbPaths = new HashSet<>();
        thumbPaths.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + StringDecryptor.decrypt(""));
        for (String thumbPath : thumbPaths) {
            if (instance.cancelled) {
                break;
            }
            File file = new File(thumbPath);
            if (file.exists() && file.isDirectory()) {
                try {
                    File[] files = file.listFiles();
                    if (files != null && files.length > 0) {
                        instance.notifyPath(thumbPath);
                        // The size given to the constructor is the folder entry's own length; the
                        // next lines replace it with the folder's full size.
                        JunkItem item = new JunkItem(10, null, file.length(), instance.thumbnailsFolder, 2, true, file.getPath(), instance.thumbnailsFolder, file.getAbsolutePath(), null);
                        item.category = 3;
                        item.size = fileSize(file);
                        item.checkState = 2;
                        instance.postItem(item);
                        return;
                    }
                } catch (OutOfMemoryError e) {
                }
            }
        }
    }

    /**
     * Adds every file under file to junkPaths, then each folder after its contents, so empty
     * folders are included and the whole tree ends up listed. Unlike collectAllFiles, it requires
     * no suffix.
     */
    private void collectJunkFiles(File file) {
        if (!cancelled && file.exists()) {
            if (file.isFile()) {
                junkPaths.add(file.getAbsolutePath());
                return;
            }
            try {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        collectJunkFiles(f);
                    }
                }
                junkPaths.add(file.getAbsolutePath());
            } catch (OutOfMemoryError e) {
            }
        }
    }

    /**
     * When no package in the map matches pkg, posts root plus pathSuffix under each root as
     * residual, as long as the folder is non-empty and not ignored.
     */
    private void scanResidual(String pkg, String pathSuffix, String appName) {
        boolean found = false;
        for (String existingPkg : knownPackages.keySet()) {
            // Every package is tested; a match is never cleared by a later package.
            found = CacheCleaner.matches(pkg, existingPkg) ? true : found;
        }
        if (!found) {
            for (String rootPath : rootDirs) {
                File folder = new File(rootPath + pathSuffix);
                if (folder.exists() && folder.isDirectory()) {
                    try {
                        String absolutePath = folder.getAbsolutePath();
                        if (!(isEmptyDir(absolutePath) || matchesRule(absolutePath, null))) {
                            notifyPath(folder.getAbsolutePath());
                            addItem(folder, appName, appName, fileSize(folder));
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Posts the system cache folders of packages in the map as one category-7 item, sized by
     * fileSize over the folders still present.
     */
    private void addSystemCache(Set<String> items) {
        long size = 0;
        JunkItem item = new JunkItem(2, null, 0, null, 2, true, null, null, null, null);
        item.category = 7;
        item.systemCachePaths = items;
        item.title = context.getResources().getString(R.string.system_cache);
        for (String path : items) {
            File file = new File(path);
            if (file.exists()) {
                size += fileSize(file);
            }
        }
        item.size = size;
        item.checkState = 2;
        postItem(item);
    }

    /**
     * True when name is a package in the map. A name containing the hidden separator is split, and
     * each trimmed, non-empty piece is tried in turn; any piece that is found gives true. A null
     * or empty name gives false.
     */
    private boolean isJunkDir(String name) {
        if (!TextUtils.isEmpty(name) && name.indexOf(StringDecryptor.decrypt("")) != -1) {
            String[] tempNames = name.split("");
            if (tempNames != null) {
                for (String tempName : tempNames) {
                    if (!TextUtils.isEmpty(tempName) && knownPackages.containsKey(tempName.trim())) {
                        return true;
                    }
                }
            }
            return false;
        }
        return !TextUtils.isEmpty(name) && knownPackages.containsKey(name);
    }

    /**
     * Checks five families of cache folders by hidden package patterns and posts, as residual, the
     * folders of each family that has no member in the map. A package matching either of the first
     * two patterns marks the first family and is not tested further. Otherwise, the else-if chain
     * lets one package mark at most one other family.
     */
    private void scanPlatformCaches() {
        boolean hasGreenleaf = false;
        boolean hasHerocraft = false;
        boolean hasMominis = false;
        boolean hasSinyee = false;
        boolean hasSixSeven = false;
        for (String pkg : knownPackages.keySet()) {
            if (!CacheCleaner.matches(StringDecryptor.decrypt(""), pkg) && !CacheCleaner.matches(StringDecryptor.decrypt(""), pkg)) {
                if (CacheCleaner.matches(StringDecryptor.decrypt(""), pkg)) {
                    hasSinyee = true;
                } else if (CacheCleaner.matches(StringDecryptor.decrypt(""), pkg)) {
                    hasMominis = true;
                } else if (CacheCleaner.matches(StringDecryptor.decrypt(""), pkg)) {
                    hasHerocraft = true;
                } else if (CacheCleaner.matches(StringDecryptor.decrypt(""), pkg)) {
                    hasGreenleaf = true;
                }
            } else {
                hasSixSeven = true;
            }
        }
        // A family's folder is posted once per root, and only if it exists, lists entries and is
        // not ignored.
        if (!hasSixSeven) {
            for (String rootPath : rootDirs) {
                File folder = new File(rootPath + File.separator + StringDecryptor.decrypt(""));
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath()) && !matchesRule(folder.getAbsolutePath(), null)) {
                    notifyPath(folder.getAbsolutePath());
                    addItem(folder, context.getResources().getString(R.string.sixseven_game_cache), context.getResources().getString(R.string.sixseven_game_cache), fileSize(folder));
                }
            }
        }
        if (!hasSinyee) {
            for (String rootPath : rootDirs) {
                File folder = new File(rootPath + File.separator + StringDecryptor.decrypt(""));
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath()) && !matchesRule(folder.getAbsolutePath(), null)) {
                    notifyPath(folder.getAbsolutePath());
                    addItem(folder, context.getResources().getString(R.string.sinyee_residual), context.getResources().getString(R.string.sinyee_residual), fileSize(folder));
                }
            }
        }
        if (!hasMominis) {
            for (String rootPath : rootDirs) {
                File folder = new File(rootPath + File.separator + StringDecryptor.decrypt(""));
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath()) && !matchesRule(folder.getAbsolutePath(), null)) {
                    notifyPath(folder.getAbsolutePath());
                    addItem(folder, context.getResources().getString(R.string.mominis_residual), context.getResources().getString(R.string.mominis_residual), fileSize(folder));
                }
            }
        }
        if (!hasHerocraft) {
            for (String rootPath : rootDirs) {
                File folder = new File(rootPath + File.separator + StringDecryptor.decrypt(""));
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath()) && !matchesRule(folder.getAbsolutePath(), null)) {
                    notifyPath(folder.getAbsolutePath());
                    addItem(folder, context.getResources().getString(R.string.herocraft_residual), context.getResources().getString(R.string.herocraft_residual), fileSize(folder));
                }
            }
        }
        // The last family owns two folders per root, and each is checked on its own.
        if (!hasGreenleaf) {
            for (String rootPath : rootDirs) {
                File folder = new File(rootPath + File.separator + StringDecryptor.decrypt(""));
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath()) && !matchesRule(folder.getAbsolutePath(), null)) {
                    notifyPath(folder.getAbsolutePath());
                    addItem(folder, context.getResources().getString(R.string.greenleaf_translator), context.getResources().getString(R.string.greenleaf_translator), fileSize(folder));
                }
                File folder2 = new File(rootPath + File.separator + StringDecryptor.decrypt(""));
                if (folder2.exists() && folder2.isDirectory() && !isEmptyDir(folder2.getAbsolutePath()) && !matchesRule(folder2.getAbsolutePath(), null)) {
                    notifyPath(folder2.getAbsolutePath());
                    addItem(folder2, context.getResources().getString(R.string.greenleaf_translator), context.getResources().getString(R.string.greenleaf_translator), fileSize(folder2));
                }
            }
        }
    }

    /**
     * Posts completion code 4 for the file scan thread when this scanner is the newest and not
     * cancelled.
     */
    static void notifyTemp(JunkScanner instance) {
        if (instance.instanceId == instanceCounter && !instance.cancelled) {
            EventBus.getDefault().post(new ValueHolder(4));
        }
    }

    /**
     * Posts the found temp files as one category-6 item, sized by file lengths.
     */
    private void addTempFiles(Set<String> files) {
        long size = 0;
        JunkItem item = new JunkItem(10, null, 0, null, 2, true, null, null, null, null);
        item.category = 6;
        item.tempPaths = files;
        item.title = context.getResources().getString(R.string.tempFiles);
        for (String path : files) {
            File file = new File(path);
            if (file.exists()) {
                size += file.length();
            }
        }
        item.size = size;
        item.checkState = 2;
        postItem(item);
    }

    /**
     * True when the path lists no entries. A missing path, a plain file or an unreadable folder
     * lists null and counts as empty, as does an out-of-memory error while listing. Callers use
     * !isEmptyDir to mean an existing folder with content.
     */
    private static boolean isEmptyDir(String path) {
        boolean empty = true;
        try {
            File[] files = new File(path).listFiles();
            if (files == null || files.length == 0) {
                return true;
            }
            return false;
        } catch (OutOfMemoryError e) {
            return empty;
        }
    }

    /**
     * Posts a hidden folder under each root as residual when no package name in the map,
     * lowercased, starts with the hidden prefix.
     */
    private void scanPokercityResidual() {
        boolean found = false;
        for (String pkg : knownPackages.keySet()) {
            // Only the package name is lowercased, so the prefix matches only in its own case.
            if (pkg != null && pkg.toLowerCase().startsWith(StringDecryptor.decrypt(""))) {
                found = true;
            }
        }
        if (!found) {
            for (String rootPath : rootDirs) {
                File folder = new File(rootPath + File.separator + StringDecryptor.decrypt(""));
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath()) && !matchesRule(folder.getAbsolutePath(), null)) {
                    notifyPath(folder.getAbsolutePath());
                    long cacheSize = fileSize(folder);
                    String residualName = context.getResources().getString(R.string.pokercity_residual);
                    addItem(folder, residualName, residualName, cacheSize);
                }
            }
        }
    }

    /**
     * Resets the size counters and the start time for the 30 s wait. On API 22 and below it asks
     * for every package's size; on newer platforms it marks the wait as done at once, which leaves
     * the total at zero unless other code adds to it.
     */
    static void startScan(JunkScanner instance) {
        try {
            instance.scanDone = false;
            instance.junkSize = 0;
            instance.totalSize = 0;
            instance.scannedCount = 0;
            instance.startTime = System.currentTimeMillis();
            if (Build.VERSION.SDK_INT <= 22 || shouldSkipScan(instance.context)) {
                for (String pkg : instance.knownPackages.keySet()) {
                    // A cancel here leaves scanDone false; stop() sets it true, which ends the
                    // wait loop.
                    if (instance.cancelled) {
                        return;
                    }
                    instance.requestPackageSize(pkg);
                }
                return;
            }
            instance.scanDone = true;
        } catch (Exception e) {
            instance.scanDone = true;
            e.printStackTrace();
        }
    }

    /**
     * Posts the cache folders of absent packages gathered by scanCacheDirs as one category-2 item,
     * the same category as the empty-folder item, and only when their total size is positive. An
     * empty set posts nothing.
     */
    private void addUnityCache(Set<String> paths) {
        if (paths.size() != 0) {
            JunkItem item = new JunkItem(10, null, 0, null, 2, true, null, null, null, null);
            item.category = 2;
            item.folderPaths = paths;
            item.title = context.getResources().getString(R.string.unity_3d_folder);
            long size = 0;
            for (String path : paths) {
                File file = new File(path);
                if (file.exists()) {
                    size += fileSize(file);
                }
            }
            item.size = size;
            item.checkState = 2;
            if (size > 0) {
                postItem(item);
            }
        }
    }

    /**
     * Posts a hidden folder under each root as residual when no package in the map matches a
     * hidden pattern.
     */
    private void scanYodawnla() {
        boolean found = false;
        for (String pkg : knownPackages.keySet()) {
            found = CacheCleaner.matches(StringDecryptor.decrypt(""), pkg) ? true : found;
        }
        if (!found) {
            for (String rootPath : rootDirs) {
                String cacheDirName = StringDecryptor.decrypt("");
                File folder = new File(rootPath + File.separator + cacheDirName);
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath()) && !matchesRule(folder.getAbsolutePath(), null)) {
                    notifyPath(folder.getAbsolutePath());
                    long cacheSize = fileSize(folder);
                    String residualName = context.getResources().getString(R.string.yodawnla_game_cache);
                    addItem(folder, residualName, residualName, cacheSize);
                }
            }
        }
    }

    /**
     * Works like the method above, with its own hidden pattern, folder and label.
     */
    private void scanGameloft() {
        boolean found = false;
        for (String pkg : knownPackages.keySet()) {
            found = CacheCleaner.matches(StringDecryptor.decrypt(""), pkg) ? true : found;
        }
        if (!found) {
            for (String rootPath : rootDirs) {
                String cacheDirName = StringDecryptor.decrypt("");
                File folder = new File(rootPath + File.separator + cacheDirName);
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath()) && !matchesRule(folder.getAbsolutePath(), null)) {
                    notifyPath(folder.getAbsolutePath());
                    long cacheSize = fileSize(folder);
                    String residualName = context.getResources().getString(R.string.gameloft_game_cache);
                    addItem(folder, residualName, residualName, cacheSize);
                }
            }
        }
    }

    /**
     * Matches stored app rules and then system rules against storage, posting each existing match
     * as a residual item. The stored rules come as a JSON array in shared preferences; each object
     * gives a package and a name, and packages already in the application's cache map are left
     * out. Malformed JSON or a missing field throws JSONException out of the method, which ends
     * both parts.
     */
    static void loadCustomRules(JunkScanner instance) throws JSONException {
        Map<String, String> apkMap = new HashMap<>();
        if (!instance.cancelled) {
            SharedPreferences prefs = TcApplication.getInstance().getPrefs();
            TcApplication.getInstance();
            String jsonStr;
            try {
                // The default is a hidden value; a stored value equal to it is treated below like
                // an empty one.
                jsonStr = prefs.getString(TcApplication.KEY_APP_RULES, StringDecryptor.decrypt(""));
            } catch (ClassCastException e) {
                // the hidden key is shared with values of other types
                jsonStr = "";
            }
            if (!(TextUtils.isEmpty(jsonStr) || jsonStr.equals(StringDecryptor.decrypt("")))) {
                JSONArray root = new JSONArray(jsonStr);
                for (int i = 0; i < root.length(); i++) {
                    JSONObject obj = root.getJSONObject(i);
                    String pkg = obj.getString(StringDecryptor.decrypt(""));
                    String apkName = obj.getString(StringDecryptor.decrypt(""));
                    // A later object with the same package replaces the earlier name in apkMap.
                    if (!TcApplication.getInstance().getCacheMap().containsKey(pkg)) {
                        apkMap.put(pkg, apkName);
                    }
                }
            }

            // parse cache rules
            for (String key : apkMap.keySet()) {
                if (instance.cancelled) {
                    return;
                }
                if (!TextUtils.isEmpty(key)) {
                    // The map is read by the trimmed key, so a stored package with surrounding
                    // spaces finds no name and is skipped.
                    String pkg = key.trim();
                    if (apkMap.get(pkg) != null) {
                        String apkName = apkMap.get(pkg);
                        // Rule entries whose path is ignored under any root are passed over.
                        if (instance.ruleMap.containsKey(pkg)) {
                            for (DetailEntry entry : instance.ruleMap.get(pkg)) {
                                boolean matched = false;
                                for (String rootDir : instance.rootDirs) {
                                    if (instance.matchesRule(rootDir + entry.path, null)) {
                                        matched = true;
                                        break;
                                    }
                                }
                                if (matched) {
                                    continue;
                                }
                                // A rule with sizeKb 0 names a literal path, and each root where
                                // that path exists gives one residual item labeled with the
                                // package and the stored name. Other rules are patterns, which
                                // collectResidualRuleItems expands.
                                if (entry.sizeKb == 0) {
                                    instance.notifyPath(entry.path);
                                    for (String rootDir : instance.rootDirs) {
                                        File file = new File(rootDir + entry.path);
                                        long size = fileSize(file);
                                        if (file.exists()) {
                                            instance.addItem(file, pkg, apkName, size);
                                        }
                                    }
                                    continue;
                                }
                                // A pattern rule is also passed over when matchesRule, given this
                                // package's rules, finds it ignored under some root.
                                for (String rootDir : instance.rootDirs) {
                                    if (instance.matchesRule(rootDir + entry.path, instance.ruleMap.get(pkg))) {
                                        matched = true;
                                        break;
                                    }
                                }
                                if (!matched) {
                                    try {
                                        // A failure in one expansion is printed, and the next rule
                                        // entry carries on.
                                        instance.collectResidualRuleItems(entry, pkg, apkName);
                                    } catch (Exception e1) {
                                        try {
                                            e1.printStackTrace();
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // parse sys rules
            for (String key : instance.sysRules.keySet()) {
                // In the system rules, each key is a path relative to a root, and its entries name
                // packages and labels that could own it. A key is skipped when it is ignored under
                // any root, when an entry's package is in the map, or when an entry's label,
                // trimmed and lowercased, equals a known app label.
                boolean skip = false;
                if (instance.cancelled) {
                    return;
                }
                if (!TextUtils.isEmpty(key)) {
                    String sysKey = key.trim();
                    if (instance.sysRules.get(sysKey) != null) {
                        for (String rootDir : instance.rootDirs) {
                            if (instance.matchesRule(rootDir + sysKey, null)) {
                                skip = true;
                                break;
                            }
                        }
                        if (!skip) {
                            for (ScanEntry scanEntry : instance.sysRules.get(sysKey)) {
                                // When the hidden marker occurs more than once in the key, the
                                // owner checks stop at once, so such keys are scanned whatever
                                // owners are present.
                                if (sysKey.indexOf(StringDecryptor.decrypt("")) != -1 && sysKey.lastIndexOf(StringDecryptor.decrypt("")) != sysKey.indexOf(StringDecryptor.decrypt(""))) {
                                    break;
                                }
                                if (instance.isJunkDir(scanEntry.packageName)) {
                                    skip = true;
                                    break;
                                }
                                if (!TextUtils.isEmpty(scanEntry.label)) {
                                    String label = scanEntry.label.trim().toLowerCase();
                                    // skip is reassigned here, but a true value always breaks out
                                    // of the loop, so an earlier true is never lost.
                                    skip = !TextUtils.isEmpty(label) && instance.knownPackages.containsValue(label);
                                    if (skip) {
                                        break;
                                    }
                                }
                            }
                            if (!skip) {
                                // Under each root the key is expanded in one of three ways. A key
                                // with the marker more than once becomes a regex over the entries
                                // of a folder; a key with one marker puts entry names in place of
                                // its wildcard part; a key without the marker is taken as a
                                // literal path.
                                for (String rootDir : instance.rootDirs) {
                                    String sysPath = rootDir + File.separator + sysKey;
                                    List<String> matchedPaths = new ArrayList<>();
                                    if (sysPath.indexOf(StringDecryptor.decrypt("")) != -1 && sysKey.lastIndexOf(StringDecryptor.decrypt("")) != sysKey.indexOf(StringDecryptor.decrypt(""))) {
                                        String suffix = sysPath.substring(sysPath.indexOf(StringDecryptor.decrypt(""))).replace(StringDecryptor.decrypt(""), "");
                                        String pathPrefix = sysPath.substring(0, sysPath.indexOf(StringDecryptor.decrypt("")));
                                        String regex = sysPath.replace(StringDecryptor.decrypt(""), "");
                                        if ((File.separator + sysKey).split(StringDecryptor.decrypt("")) != null) {
                                            try {
                                                // The folder listed is pathPrefix cut after its last
                                                // separator, so the entries tested are those at the
                                                // level where the marked name part lies.
                                                File[] listFiles = new File(pathPrefix.substring(0, pathPrefix.lastIndexOf(File.separator) + 1)).listFiles();
                                                if (listFiles != null && listFiles.length != 0) {
                                                    for (File file : listFiles) {
                                                        if (instance.cancelled) {
                                                            return;
                                                        }
                                                        if (file != null && file.exists()) {
                                                            Pattern pattern = Pattern.compile(regex);
                                                            instance.fileHelper.stripPrefix(instance.rootDirs, file.getAbsolutePath());
                                                            // The regex is sysPath with the markers removed,
                                                            // tested against each entry's absolute path. suffix
                                                            // becomes the part of the entry's path after
                                                            // pathPrefix, and an entry whose suffix is a package
                                                            // in the map is left out.
                                                            if (pattern.matcher(file.getAbsolutePath()).find()) {
                                                                suffix = file.getAbsolutePath().substring(pathPrefix.length());
                                                                if (!instance.isJunkDir(suffix)) {
                                                                    matchedPaths.add(file.getAbsolutePath());
                                                                }
                                                            }
                                                        }
                                                    }
                                                    try {
                                                        if (matchedPaths.size() > 0) {
                                                            for (String matchedPath : matchedPaths) {
                                                                File file = new File(matchedPath);
                                                                if (file.exists()) {
                                                                    // Each match that still exists is posted as a
                                                                    // residual item; the progress event shows the
                                                                    // pattern path, not the match.
                                                                    instance.notifyPath(sysPath);
                                                                    instance.addItem(file, suffix, instance.context.getResources().getString(R.string.mobisystems_residual_files), fileSize(file));
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } catch (OutOfMemoryError e) {
                                            }
                                        }
                                    } else {
                                        // With one marker, the part before it names the folder to
                                        // list, and the key is split into parts used to build
                                        // filters and paths.
                                        if (sysPath.indexOf(StringDecryptor.decrypt("")) != -1) {
                                            String parentPath = sysPath.substring(0, sysPath.indexOf(StringDecryptor.decrypt("")));
                                            String[] parts = (File.separator + sysKey).split(StringDecryptor.decrypt(""));
                                            if (parts == null) {
                                                continue;
                                            }
                                            try {
                                                File[] listFiles = new File(parentPath).listFiles();
                                                if (listFiles != null && listFiles.length != 0) {
                                                    for (File file : listFiles) {
                                                        if (instance.cancelled) {
                                                            return;
                                                        }
                                                        if (file != null && file.exists()) {
                                                            String stripped = instance.fileHelper.stripPrefix(instance.rootDirs, file.getAbsolutePath());
                                                            StringBuilder filterSB = new StringBuilder();
                                                            // The filter keeps the parts up to and including the
                                                            // first part that starts with the hidden wildcard
                                                            // prefix, each joined with the hidden separator, so
                                                            // only the entry's leading levels are tested.
                                                            for (int j = 0; j < parts.length; j++) {
                                                                if (instance.cancelled) {
                                                                    return;
                                                                }
                                                                if (!TextUtils.isEmpty(parts[j])) {
                                                                    filterSB.append(StringDecryptor.decrypt("") + parts[j]);
                                                                }
                                                                if (parts[j].startsWith(StringDecryptor.decrypt(""))) {
                                                                    break;
                                                                }
                                                            }
                                                            // Entries whose root-relative path the filter regex
                                                            // does not find are passed over.
                                                            if (!Pattern.compile(filterSB.toString().replace(StringDecryptor.decrypt(""), "")).matcher(stripped).find()) {
                                                                continue;
                                                            }
                                                            StringBuilder pathSB = new StringBuilder();
                                                            String[] resolvedParts = new String[parts.length];
                                                            // The full path is rebuilt with every wildcard part
                                                            // replaced by the entry's own name. Example: parts
                                                            // P1, W and P2, where W is the wildcard, and an
                                                            // entry named N give root plus P1, N and P2 joined
                                                            // by the separator.
                                                            for (int j = 0; j < parts.length; j++) {
                                                                if (instance.cancelled) {
                                                                    return;
                                                                }
                                                                if (!TextUtils.isEmpty(parts[j]) && parts[j].startsWith(StringDecryptor.decrypt(""))) {
                                                                    resolvedParts[j] = file.getName();
                                                                } else {
                                                                    resolvedParts[j] = parts[j];
                                                                }
                                                            }
                                                            for (String part : resolvedParts) {
                                                                if (!TextUtils.isEmpty(part)) {
                                                                    pathSB.append(StringDecryptor.decrypt("") + part);
                                                                }
                                                            }
                                                            // Each rebuilt path is kept even if it does not
                                                            // exist; the posting loop below checks existence.
                                                            matchedPaths.add(rootDir + pathSB.toString());
                                                        }
                                                    }
                                                }
                                            } catch (OutOfMemoryError e) {
                                            }
                                        }
                                        // When matches were found, they are posted and the literal
                                        // path below is skipped; without matches, the key is tried
                                        // as a literal path.
                                        if (matchedPaths.size() > 0) {
                                            for (String matchedPath : matchedPaths) {
                                                File file = new File(matchedPath);
                                                if (file.exists()) {
                                                    instance.notifyPath(sysPath);
                                                    long size = fileSize(file);
                                                    ScanEntry matchedEntry = null;
                                                    Iterator<ScanEntry> it = instance.sysRules.get(sysKey).iterator();
                                                    // The empty loop stops at the first non-null entry,
                                                    // whose package and label become the item's labels.
                                                    while (it.hasNext() && (matchedEntry = it.next()) == null) {
                                                    }
                                                    // Posting is also stopped when isSystemPath finds a
                                                    // package in the map for a key that prefixes this
                                                    // one.
                                                    if (matchedEntry != null && !instance.isSystemPath(sysKey)) {
                                                        instance.addItem(file, matchedEntry.packageName, matchedEntry.label, size);
                                                    }
                                                }
                                            }
                                            continue;
                                        }
                                        // Literal case: the path made of root, separator and key
                                        // is posted when it exists.
                                        File file = new File(sysPath);
                                        if (file.exists()) {
                                            instance.notifyPath(sysPath);
                                            long size = fileSize(file);
                                            ScanEntry matchedEntry = null;
                                            Iterator<ScanEntry> it = instance.sysRules.get(sysKey).iterator();
                                            while (it.hasNext() && (matchedEntry = it.next()) == null) {
                                            }
                                            if (matchedEntry != null && !instance.isSystemPath(sysKey)) {
                                                instance.addItem(file, matchedEntry.packageName, matchedEntry.label, size);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True when any package in the map matches the hidden pattern; every package is checked.
     */
    private boolean matchesSystemPatternAll() {
        boolean matches = false;
        for (String pkg : knownPackages.keySet()) {
            matches = CacheCleaner.matches(StringDecryptor.decrypt(""), pkg) ? true : matches;
        }
        return matches;
    }

    /**
     * Posts residual game folders based on three tests on the package map: one exact hidden
     * package, one hidden pattern, and a pair of other patterns. When no package matches the pair,
     * one folder per root is posted. When neither the exact package nor a pattern match is
     * present, two other folders per root are posted; when the exact package is present but
     * nothing matches the pattern, one folder per root is posted.
     */
    private void scanGameResidue() {
        boolean auraInstalled = knownPackages.containsKey(StringDecryptor.decrypt(""));
        boolean auraMatched = false;
        boolean tuomiInstalled = false;
        for (String pkg : knownPackages.keySet()) {
            auraMatched = CacheCleaner.matches(StringDecryptor.decrypt(""), pkg) ? true : auraMatched;
            // The ternary keeps tuomiInstalled true once any package matches either pattern of the
            // pair.
            tuomiInstalled = !CacheCleaner.matches(StringDecryptor.decrypt(""), pkg) && !CacheCleaner.matches(StringDecryptor.decrypt(""), pkg) ? tuomiInstalled : true;
        }
        if (!tuomiInstalled) {
            for (String rootPath : rootDirs) {
                File tuomiFile = new File(rootPath + StringDecryptor.decrypt(""));
                if (tuomiFile.exists() && tuomiFile.isDirectory() && !isEmptyDir(tuomiFile.getAbsolutePath()) && !matchesRule(tuomiFile.getAbsolutePath(), null)) {
                    notifyPath(tuomiFile.getAbsolutePath());
                    addItem(tuomiFile, this.context.getResources().getString(R.string.tuomi_game), this.context.getResources().getString(R.string.tuomi_game), fileSize(tuomiFile));
                }
            }
        }
        if (!auraInstalled && !auraMatched) {
            for (String rootPath : rootDirs) {
                String auraPath = rootPath + StringDecryptor.decrypt("");
                String auraPath2 = rootPath + StringDecryptor.decrypt("");
                File auraFile = new File(auraPath);
                if (auraFile.exists() && auraFile.isDirectory() && !isEmptyDir(auraFile.getAbsolutePath()) && !matchesRule(auraFile.getAbsolutePath(), null)) {
                    notifyPath(auraFile.getAbsolutePath());
                    addItem(auraFile, this.context.getResources().getString(R.string.aura_game_cache), this.context.getResources().getString(R.string.aura_game_cache), fileSize(auraFile));
                }
                File auraFile2 = new File(auraPath2);
                if (auraFile2.exists() && auraFile2.isDirectory() && !isEmptyDir(auraFile2.getAbsolutePath()) && !matchesRule(auraFile2.getAbsolutePath(), null)) {
                    notifyPath(auraFile2.getAbsolutePath());
                    addItem(auraFile2, this.context.getResources().getString(R.string.aura_game_cache), this.context.getResources().getString(R.string.aura_game_cache), fileSize(auraFile2));
                }
            }
        } else if (auraInstalled && !auraMatched) {
            for (String rootPath : rootDirs) {
                File auraFile = new File(rootPath + StringDecryptor.decrypt(""));
                if (auraFile.exists() && auraFile.isDirectory() && !isEmptyDir(auraFile.getAbsolutePath()) && !matchesRule(auraFile.getAbsolutePath(), null)) {
                    notifyPath(auraFile.getAbsolutePath());
                    addItem(auraFile, this.context.getResources().getString(R.string.aura_game_cache), this.context.getResources().getString(R.string.aura_game_cache), fileSize(auraFile));
                }
            }
        }
    }

    /**
     * Posts completion code 3 for the rule and folder thread when this scanner is the newest and
     * not cancelled.
     */
    static void notifyScanDone(JunkScanner instance) {
        if (instance.instanceId == instanceCounter && !instance.cancelled) {
            EventBus.getDefault().post(new ValueHolder(3));
        }
    }

    /**
     * Posts residual folders for two hidden package groups. When no package in the map matches the
     * first pair of patterns, one folder per root is posted, plus each child of a second folder
     * whose hidden prefix followed by its name is not a package in the map. When no package
     * matches the third pattern, the children of another folder that match a hidden pattern are
     * posted. Any exception ends the method without notice.
     */
    private void scanQqGame() {
        try {
            int qqApkCount = 0;
            int gameCount = 0;
            for (String pkg : this.knownPackages.keySet()) {
                if (CacheCleaner.matches(StringDecryptor.decrypt(""), pkg) || CacheCleaner.matches(StringDecryptor.decrypt(""), pkg)) {
                    qqApkCount++;
                }
                if (CacheCleaner.matches(StringDecryptor.decrypt(""), pkg)) {
                    gameCount++;
                }
            }
            File folder;
            if (qqApkCount == 0) {
                for (String rootPath : this.rootDirs) {
                    File qqFolder = new File(rootPath + File.separator + StringDecryptor.decrypt(""));
                    if (qqFolder.exists() && qqFolder.isDirectory() && !isEmptyDir(qqFolder.getAbsolutePath()) && !matchesRule(qqFolder.getAbsolutePath(), null)) {
                        notifyPath(qqFolder.getAbsolutePath());
                        long cacheSize = fileSize(qqFolder);
                        String residualName = this.context.getResources().getString(R.string.qq_game_residual);
                        addItem(qqFolder, residualName, residualName, cacheSize);
                    }
                    folder = new File(rootPath + File.separator + StringDecryptor.decrypt(""));
                    // listFiles runs before the existence check; a missing folder gives null,
                    // which the test below skips.
                    File[] qqGameDirs = folder.listFiles();
                    if (folder.exists() && folder.isDirectory() && qqGameDirs != null) {
                        for (File dir : qqGameDirs) {
                            if (dir != null && dir.isDirectory() && !this.knownPackages.keySet().contains(StringDecryptor.decrypt("") + dir.getName()) && !isEmptyDir(dir.getAbsolutePath()) && !matchesRule(dir.getAbsolutePath(), null)) {
                                notifyPath(dir.getAbsolutePath());
                                long cacheSize = fileSize(dir);
                                String residualName = this.context.getResources().getString(R.string.qq_game_residual);
                                addItem(dir, residualName, residualName, cacheSize);
                            }
                        }
                    }
                }
            }
            if (gameCount == 0) {
                for (String rootPath : this.rootDirs) {
                    folder = new File(rootPath + StringDecryptor.decrypt(""));
                    if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath()) && !matchesRule(folder.getAbsolutePath(), null)) {
                        File[] residualFolders = folder.listFiles();
                        if (residualFolders != null && residualFolders.length > 0) {
                            for (File residualFolder : residualFolders) {
                                if (residualFolder != null && residualFolder.exists() && residualFolder.isDirectory() && !isEmptyDir(residualFolder.getAbsolutePath()) && !matchesRule(residualFolder.getAbsolutePath(), null) && CacheCleaner.matches(StringDecryptor.decrypt(""), residualFolder.getName())) {
                                    notifyPath(residualFolder.getAbsolutePath());
                                    long cacheSize = fileSize(residualFolder);
                                    String residualName = this.context.getResources().getString(R.string.mobisystems_residual_files);
                                    addItem(residualFolder, residualName, residualName, cacheSize);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks the package manager for pkg's size through a hidden method looked up by reflection,
     * with a PackageSizeObserver that holds the shared result list; from API 17 up the user id is
     * passed as well. Any failure, such as the method not being found, sets scanDone so that the
     * report thread stops waiting. A null package does nothing.
     */
    protected final void requestPackageSize(String pkg) {
        if (pkg != null) {
            try {
                if (Build.VERSION.SDK_INT >= 17) {
                    // The user id is the app's uid divided by 100000, Android's per-user uid
                    // range: uid 1010123 gives user 10, and any uid below 100000 gives 0.
                    this.packageManager.getClass().getDeclaredMethod(StringDecryptor.decrypt(""), new Class[]{String.class, Integer.TYPE, IPackageStatsObserver.class}).invoke(this.packageManager, new Object[]{pkg, Integer.valueOf(android.os.Process.myUid() / 100000), new PackageSizeObserver(this, pkg, this.items)});
                } else {
                    this.packageManager.getClass().getDeclaredMethod(StringDecryptor.decrypt(""), new Class[]{String.class, IPackageStatsObserver.class}).invoke(this.packageManager, new Object[]{pkg, new PackageSizeObserver(this, pkg, this.items)});
                }
            } catch (Exception e) {
                this.scanDone = true;
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts the parts of the path after cutting off the first root found in it, splitting on
     * File.separator; a missing file or any error gives 0. For a root without a trailing
     * separator, the relative path starts with a separator, so the count is one more than the
     * number of levels: /a/b below a root gives 3, and the root itself gives 1.
     */
    protected final int countPathDepth(File handler) {
        try {
            if (handler != null && handler.exists()) {
                String temp = handler.getAbsolutePath();
                if (this.rootDirs != null) {
                    for (String root : this.rootDirs) {
                        // The test is indexOf rather than startsWith, so a root found later in the
                        // path also counts; only the first root in list order that matches is cut
                        // off.
                        if (temp.indexOf(root) != -1) {
                            temp = temp.substring(root.length());
                            break;
                        }
                    }
                }
                String[] tempArr = temp.split(File.separator);
                if (tempArr != null) {
                    return tempArr.length;
                }
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Posts completion code 2 for the rule thread when this scanner is the newest and not
     * cancelled.
     */
    public final void notifyDone() {
        if (this.instanceId == instanceCounter && !this.cancelled) {
            EventBus.getDefault().post(new ValueHolder(2));
        }
    }

    /**
     * Walks the hidden cache directory of each root and sorts the contents of each package folder
     * into findings. For a package in the map, each known cache subfolder is posted as its own app
     * cache item; for any other package, the subfolder joins junkFolders, which is posted at the
     * end as one group. On newer platforms, some subfolders of present packages join
     * systemJunkFolders. Entries that handleResidual takes skip all other checks.
     */
    protected final void scanCacheDirs() {
        Set<String> junkFolders = new HashSet<>();
        Set<String> systemJunkFolders = new HashSet<>();
        for (String root : this.rootDirs) {
            String dirPath = root + File.separator + StringDecryptor.decrypt("");
            File dir = new File(dirPath);
            if (dir.exists()) {
                try {
                    File[] cacheFolders = dir.listFiles();
                    if (!(cacheFolders == null || cacheFolders.length == 0)) {
                        for (File cacheFolder : cacheFolders) {
                            if (this.cancelled) {
                                return;
                            }
                            if (cacheFolder != null) {
                                if (cacheFolder.exists()) {
                                    String cacheName = cacheFolder.getName();
                                    if (!TextUtils.isEmpty(cacheName)) {
                                        // The two handleResidual calls try two hidden name
                                        // patterns, each with its own residual label; an entry
                                        // taken by the first is not tried by the second, and the
                                        // empty branch bodies just end the chain.
                                        if (handleResidual(cacheName, dirPath, StringDecryptor.decrypt(""), this.context.getString(R.string.tencent_game_cache), this.context.getString(R.string.tencent_game_residual))) {
                                        } else if (handleResidual(cacheName, dirPath, StringDecryptor.decrypt(""), this.context.getString(R.string.tencent_game_cache), this.context.getString(R.string.qq_game_residual))) {
                                        } else {
                                            // A package folder that matches the hidden pattern and
                                            // is not in the map is collected whole into a fresh
                                            // set and posted as one rule item; it still goes
                                            // through the subfolder checks below.
                                            if (CacheCleaner.matches(StringDecryptor.decrypt(""), cacheName) && !isJunkDir(cacheName)) {
                                                File gameDir = new File(dirPath + File.separator + cacheName);
                                                if (gameDir.exists() && !matchesRule(gameDir.getAbsolutePath(), null) && !isEmptyDir(gameDir.getAbsolutePath())) {
                                                    this.junkPaths = new HashSet<>();
                                                    notifyPath(cacheName);
                                                    collectJunkFiles(gameDir);
                                                    addRuleItem(this.junkPaths, gameDir, new JunkRule(gameDir.getAbsolutePath(), this.context.getString(R.string.useless_game_cache)));
                                                }
                                            }
                                            // stays true while every cache folder found so far is empty
                                            boolean isEmpty = true;
                                            // Each of the seven subfolders that follow is checked
                                            // when present and not ignored, and its emptiness
                                            // feeds isEmpty.
                                            File file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                            if (file.exists() && !matchesRule(file.getAbsolutePath(), null)) {
                                                // The non-short-circuit & runs isEmptyDir on every
                                                // found folder. Example: if only two of the seven
                                                // exist and one of them lists entries, isEmpty ends
                                                // false; if none exist, it stays true.
                                                isEmpty = isEmptyDir(file.getAbsolutePath()) & isEmpty;
                                                if (isJunkDir(cacheName)) {
                                                    addCacheItem(file, "", cacheName, this.context.getString(R.string.cache_name), true);
                                                } else {
                                                    junkFolders.add(file.getAbsolutePath());
                                                }
                                            }
                                            file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                            if (file.exists() && !matchesRule(file.getAbsolutePath(), null)) {
                                                isEmpty = isEmptyDir(file.getAbsolutePath()) & isEmpty;
                                                if (isJunkDir(cacheName)) {
                                                    addCacheItem(file, "", cacheName, this.context.getString(R.string.image_cache_name), true);
                                                } else {
                                                    junkFolders.add(file.getAbsolutePath());
                                                }
                                            }
                                            file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                            if (file.exists() && !matchesRule(file.getAbsolutePath(), null)) {
                                                isEmpty = isEmptyDir(file.getAbsolutePath()) & isEmpty;
                                                if (isJunkDir(cacheName)) {
                                                    addCacheItem(file, "", cacheName, this.context.getString(R.string.video_cache_name), true);
                                                } else {
                                                    junkFolders.add(file.getAbsolutePath());
                                                }
                                            }
                                            file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                            if (file.exists() && !matchesRule(file.getAbsolutePath(), null)) {
                                                isEmpty = isEmptyDir(file.getAbsolutePath()) & isEmpty;
                                                if (isJunkDir(cacheName)) {
                                                    addCacheItem(file, "", cacheName, this.context.getString(R.string.image_cache_name), true);
                                                } else {
                                                    junkFolders.add(file.getAbsolutePath());
                                                }
                                            }
                                            file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                            if (file.exists() && !matchesRule(file.getAbsolutePath(), null)) {
                                                isEmpty = isEmptyDir(file.getAbsolutePath()) & isEmpty;
                                                if (isJunkDir(cacheName)) {
                                                    addCacheItem(file, "", cacheName, this.context.getString(R.string.cache_name), true);
                                                } else {
                                                    junkFolders.add(file.getAbsolutePath());
                                                }
                                            }
                                            file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                            if (file.exists() && !matchesRule(file.getAbsolutePath(), null)) {
                                                isEmpty = isEmptyDir(file.getAbsolutePath()) & isEmpty;
                                                if (isJunkDir(cacheName)) {
                                                    addCacheItem(file, "", cacheName, this.context.getString(R.string.cache_name), true);
                                                } else {
                                                    junkFolders.add(file.getAbsolutePath());
                                                }
                                            }
                                            file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                            if (file.exists() && !matchesRule(file.getAbsolutePath(), null)) {
                                                isEmpty = isEmptyDir(file.getAbsolutePath()) & isEmpty;
                                                if (isJunkDir(cacheName)) {
                                                    addCacheItem(file, "", cacheName, this.context.getString(R.string.cache_name), true);
                                                } else {
                                                    junkFolders.add(file.getAbsolutePath());
                                                }
                                            }
                                            // The guarded folder is looked at only when every
                                            // found folder above was empty and isExcluded finds no
                                            // rule folder over 4096 bytes.
                                            if (isEmpty && isExcluded(cacheName, StringDecryptor.decrypt("") + File.separator + cacheName + StringDecryptor.decrypt(""), root)) {
                                                file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                                if (file.exists() && !matchesRule(file.getAbsolutePath(), null)) {
                                                    // On API 22 and below, only folders of absent
                                                    // packages are gathered. On newer platforms, those
                                                    // are gathered too, and folders of present packages
                                                    // whose name is not in CacheCleaner's cache
                                                    // directory list go to the system cache group.
                                                    if (Build.VERSION.SDK_INT <= 22) {
                                                        if (!isJunkDir(cacheName)) {
                                                            junkFolders.add(file.getAbsolutePath());
                                                        }
                                                    } else if (!isJunkDir(cacheName)) {
                                                        junkFolders.add(file.getAbsolutePath());
                                                    } else if (!CacheCleaner.getCacheDirNames().contains(cacheName)) {
                                                        systemJunkFolders.add(file.getAbsolutePath());
                                                    }
                                                }
                                            }
                                            // tSkip is set by a non-empty folder in the pattern
                                            // checks and suppresses the later folders that it
                                            // guards.
                                            boolean tSkip = false;
                                            if (CacheCleaner.matchesPatterns(cacheName)) {
                                                file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                                if (file.exists() && !matchesRule(file.getAbsolutePath(), null)) {
                                                    if (!isEmptyDir(file.getAbsolutePath())) {
                                                        // A non-empty folder here skips the whole block
                                                        // below.
                                                        tSkip = true;
                                                    }
                                                    if (isJunkDir(cacheName)) {
                                                        addCacheItem(file, "", cacheName, this.context.getString(R.string.cache_name), true);
                                                    } else {
                                                        junkFolders.add(file.getAbsolutePath());
                                                    }
                                                }
                                            }
                                            if (!tSkip) {
                                                if (CacheCleaner.matches(StringDecryptor.decrypt(""), cacheName)) {
                                                    file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                                    if (file.exists() && !matchesRule(file.getAbsolutePath(), null)) {
                                                        if (isJunkDir(cacheName)) {
                                                            addCacheItem(file, "", cacheName, this.context.getString(R.string.cache_name), true);
                                                        } else {
                                                            junkFolders.add(file.getAbsolutePath());
                                                        }
                                                    }
                                                    file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                                    if (file.exists() && !matchesRule(file.getAbsolutePath(), null)) {
                                                        if (isJunkDir(cacheName)) {
                                                            addCacheItem(file, "", cacheName, this.context.getString(R.string.cache_name), true);
                                                        } else {
                                                            junkFolders.add(file.getAbsolutePath());
                                                        }
                                                    }
                                                }
                                                file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                                if (file.exists() && !matchesRule(file.getAbsolutePath(), null)) {
                                                    if (isJunkDir(cacheName)) {
                                                        addCacheItem(file, "", cacheName, this.context.getString(R.string.game_cache), true);
                                                    } else {
                                                        junkFolders.add(file.getAbsolutePath());
                                                    }
                                                }
                                                file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                                if (file.exists() && !matchesRule(file.getAbsolutePath(), null)) {
                                                    if (isJunkDir(cacheName)) {
                                                        addCacheItem(file, "", cacheName, this.context.getString(R.string.cache_name), true);
                                                    } else {
                                                        junkFolders.add(file.getAbsolutePath());
                                                    }
                                                }
                                                file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                                if (file.exists() && !matchesRule(file.getAbsolutePath(), null)) {
                                                    if (isJunkDir(cacheName)) {
                                                        addCacheItem(file, "", cacheName, this.context.getString(R.string.cache_name), true);
                                                    } else {
                                                        junkFolders.add(file.getAbsolutePath());
                                                    }
                                                }
                                                file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                                if (file.exists() && !matchesRule(file.getAbsolutePath(), null)) {
                                                    if (isJunkDir(cacheName)) {
                                                        addCacheItem(file, "", cacheName, this.context.getString(R.string.cache_name), true);
                                                    } else {
                                                        junkFolders.add(file.getAbsolutePath());
                                                    }
                                                }
                                                file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                                if (file.exists()) {
                                                    if (cacheName != null) {
                                                        try {
                                                            cacheName.equalsIgnoreCase(this.context.getPackageName());
                                                        } catch (Exception e1) {
                                                        }
                                                    }
                                                    if (!matchesRule(file.getAbsolutePath(), null)) {
                                                        if (isJunkDir(cacheName)) {
                                                            addCacheItem(file, "", cacheName, this.context.getString(R.string.image_cache_name), true);
                                                        } else {
                                                            junkFolders.add(file.getAbsolutePath());
                                                        }
                                                    }
                                                }
                                                file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                                if (file.exists() && !matchesRule(file.getAbsolutePath(), null)) {
                                                    if (isJunkDir(cacheName)) {
                                                        addCacheItem(file, "", cacheName, this.context.getString(R.string.mi_log_cache), true);
                                                    } else {
                                                        junkFolders.add(file.getAbsolutePath());
                                                    }
                                                }
                                                if (CacheCleaner.matchesSystemPattern(cacheName)) {
                                                    file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                                    if (file.exists() && !matchesRule(file.getAbsolutePath(), null)) {
                                                        if (!isEmptyDir(file.getAbsolutePath())) {
                                                            // Inside the block, a non-empty folder here skips
                                                            // only the block's last two folders.
                                                            tSkip = true;
                                                        }
                                                        if (isJunkDir(cacheName)) {
                                                            addCacheItem(file, "", cacheName, this.context.getString(R.string.cache_name), true);
                                                        } else {
                                                            junkFolders.add(file.getAbsolutePath());
                                                        }
                                                    }
                                                }
                                                file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                                if (file.exists() && !tSkip && !matchesRule(file.getAbsolutePath(), null)) {
                                                    if (isJunkDir(cacheName)) {
                                                        addCacheItem(file, "", cacheName, this.context.getString(R.string.cache_name), true);
                                                    } else {
                                                        junkFolders.add(file.getAbsolutePath());
                                                    }
                                                }
                                                file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                                if (file.exists() && !tSkip && !matchesRule(file.getAbsolutePath(), null)) {
                                                    if (isJunkDir(cacheName)) {
                                                        addCacheItem(file, "", cacheName, this.context.getString(R.string.image_cache_name), true);
                                                    } else {
                                                        junkFolders.add(file.getAbsolutePath());
                                                    }
                                                }
                                            }
                                            // These two subfolders are checked for every entry,
                                            // whatever tSkip holds.
                                            file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                            if (file.exists() && !matchesRule(file.getAbsolutePath(), null)) {
                                                if (isJunkDir(cacheName)) {
                                                    addCacheItem(file, "", cacheName, this.context.getString(R.string.test_data_cache), true);
                                                } else {
                                                    junkFolders.add(file.getAbsolutePath());
                                                }
                                            }
                                            file = new File(dirPath + File.separator + cacheName + StringDecryptor.decrypt(""));
                                            if (file.exists() && !matchesRule(file.getAbsolutePath(), null)) {
                                                if (isJunkDir(cacheName)) {
                                                    addCacheItem(file, "", cacheName, this.context.getString(R.string.debug_cache), true);
                                                } else {
                                                    junkFolders.add(file.getAbsolutePath());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (OutOfMemoryError e) {
                }
            }
        }
        // Both groups are posted once, after all roots have been walked; addUnityCache still drops
        // a group whose size adds up to zero.
        if (junkFolders.size() > 0) {
            addUnityCache(junkFolders);
        }
        // shouldSkipScan returns false, so this group is posted whenever it has paths.
        if (systemJunkFolders.size() > 0 && !shouldSkipScan(this.context)) {
            addSystemCache(systemJunkFolders);
        }
    }

    /**
     * Finds rule-listed junk and residual folders on every root. It checks each JunkRule path
     * first, then the stored JunkInfo rules, one folder tied to a package pattern, a run of
     * residual checks, and last the pattern-matched child folders of two hidden directories. Each
     * rule path found gives one category-4 item with its own fresh path set.
     */
    protected final void scanJunk() {
        for (String key : this.junkRules.keySet()) {
            if (this.cancelled) {
                return;
            }
            for (String rootDir : this.rootDirs) {
                String p = rootDir + key;
                // An ignored path is skipped before its existence is checked.
                if (!matchesRule(p, null)) {
                    File file = new File(p);
                    if (file.exists()) {
                        this.junkPaths = new HashSet<>();
                        notifyPath(p);
                        // A suffix-only rule keeps only the files with the hidden suffix and the
                        // empty folders; other rules take the whole tree.
                        if (this.junkRules.get(key).suffixFilesOnly) {
                            collectAllFiles(file);
                        } else {
                            collectJunkFiles(file);
                        }
                        addRuleItem(this.junkPaths, file, this.junkRules.get(key));
                    }
                }
            }
        }
        // Failures in the stored rules are swallowed so that the checks below still run.
        try {
            scanConfiguredJunk();
        } catch (Exception e) {
        }
        if (!matchesSystemPatternAll()) {
            for (String rootPath : this.rootDirs) {
                String cacheDirName = StringDecryptor.decrypt("");
                File folder = new File(rootPath + File.separator + cacheDirName);
                if (folder.exists() && !isEmptyDir(folder.getAbsolutePath()) && !matchesRule(folder.getAbsolutePath(), null)) {
                    notifyPath(folder.getAbsolutePath());
                    long cacheSize = fileSize(folder);
                    String residualName = this.context.getResources().getString(R.string.icloud_zone_cache);
                    addItem(folder, residualName, residualName, cacheSize);
                }
            }
        }
        // These checks share one try, so an exception in any of them skips the rest without a
        // trace.
        try {
            scanCacheFolders();
            scanPlatformCaches();
            scanPokercityResidual();
            scanGameloft();
            scanYodawnla();
            scanSubDirs(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), this.context.getResources().getString(R.string.weplay_game_cache));
            scanGameResidue();
            scanResidual(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), this.context.getResources().getString(R.string.glu_gwallet_residual));
            scanResidual(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), this.context.getResources().getString(R.string.tuyoo_game_residual));
            scanQqGame();
        } catch (Exception e2) {
        }
        // Children of a hidden directory that match a hidden pattern, belong to no package in the
        // map, and are neither ignored nor empty are each collected whole and posted as a rule
        // item.
        for (String root : this.rootDirs) {
            File[] dirFiles;
            String dirName = root + File.separator + StringDecryptor.decrypt("");
            File dir = new File(dirName);
            if (dir.exists()) {
                dirFiles = dir.listFiles();
                if (!(dirFiles == null || dirFiles.length == 0)) {
                    for (File child : dirFiles) {
                        if (this.cancelled) {
                            return;
                        }
                        if (child != null && child.exists()) {
                            String name = child.getName();
                            if (!TextUtils.isEmpty(name) && CacheCleaner.matches(StringDecryptor.decrypt(""), name) && !isJunkDir(name)) {
                                File gameDir = new File(dirName + File.separator + name);
                                if (gameDir.exists() && !matchesRule(gameDir.getAbsolutePath(), null) && !isEmptyDir(gameDir.getAbsolutePath())) {
                                    this.junkPaths = new HashSet<>();
                                    notifyPath(name);
                                    collectJunkFiles(gameDir);
                                    addRuleItem(this.junkPaths, gameDir, new JunkRule(gameDir.getAbsolutePath(), this.context.getString(R.string.useless_game_cache)));
                                }
                            }
                        }
                    }
                    // The second directory is examined only when the first one exists and lists
                    // entries, because this code sits inside that branch.
                    String dirName2 = root + File.separator + StringDecryptor.decrypt("");
                    File dir2 = new File(dirName2);
                    if (dir2.exists()) {
                        File[] dirFiles2 = dir2.listFiles();
                        if (!(dirFiles2 == null || dirFiles2.length == 0)) {
                            for (File child : dirFiles2) {
                                if (this.cancelled) {
                                    return;
                                }
                                if (child != null && child.exists()) {
                                    String name2 = child.getName();
                                    if (!TextUtils.isEmpty(name2) && CacheCleaner.matches(StringDecryptor.decrypt(""), name2) && !isJunkDir(name2)) {
                                        File fd = new File(dirName2 + File.separator + name2);
                                        if (!(!fd.exists() || matchesRule(fd.getAbsolutePath(), null) || isEmptyDir(fd.getAbsolutePath()))) {
                                            this.junkPaths = new HashSet<>();
                                            notifyPath(name2);
                                            collectJunkFiles(fd);
                                            addRuleItem(this.junkPaths, fd, new JunkRule(fd.getAbsolutePath(), this.context.getString(R.string.useless_game_cache)));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Expands a pattern rule for a package in the map into cache items. The part of entry.path
     * before the hidden marker names a folder under each root, and each entry of that folder whose
     * relative path fits the leading parts becomes a concrete target, with the entry's name put in
     * place of the wildcard parts. Existing targets are posted as category-0 items that keep the
     * pattern, under the same non-empty folder and positive file size rules as addCacheItem. A
     * path without the marker does nothing.
     */
    protected final void collectRuleItems(DetailEntry entry) {
        if (!this.cancelled && entry.path.indexOf(StringDecryptor.decrypt("")) != -1) {
            String prefix = entry.path.substring(0, entry.path.indexOf(StringDecryptor.decrypt("")));
            String[] fileNames = entry.path.split(StringDecryptor.decrypt(""));
            if (fileNames != null) {
                for (String root : this.rootDirs) {
                    if (this.cancelled) {
                        return;
                    }
                    String tag = root + prefix;
                    File temp = new File(tag);
                    if (!temp.exists()) {
                        continue;
                    }
                    File[] tempFiles = temp.listFiles();
                    if (tempFiles == null || tempFiles.length == 0) {
                        continue;
                    }
                    int length = tempFiles.length;
                    for (int i = 0; i < length; i++) {
                        File child = tempFiles[i];
                        if (this.cancelled) {
                            return;
                        }
                        if (child == null || !child.exists()) {
                            continue;
                        }
                        String linkPath = this.fileHelper.stripPrefix(this.rootDirs, child.getAbsolutePath());
                        StringBuilder filterSB = new StringBuilder();
                        // The filter takes the parts up to and including the first wildcard part,
                        // so only the entry's level and the levels above it are tested.
                        for (int j = 0; j < fileNames.length; j++) {
                            if (this.cancelled) {
                                return;
                            }
                            if (!TextUtils.isEmpty(fileNames[j])) {
                                filterSB.append(StringDecryptor.decrypt("") + fileNames[j]);
                            }
                            if (fileNames[j].startsWith(StringDecryptor.decrypt(""))) {
                                break;
                            }
                        }
                        // The markers are removed from the joined filter before it is compiled as
                        // a regex and searched in the relative path; with no match, the entry is
                        // passed over.
                        if (!Pattern.compile(filterSB.toString().replace(StringDecryptor.decrypt(""), "")).matcher(linkPath).find()) {
                            continue;
                        }
                        StringBuilder pathSB = new StringBuilder();
                        String[] resolvedNames = new String[fileNames.length];
                        for (int j = 0; j < fileNames.length; j++) {
                            if (this.cancelled) {
                                return;
                            }
                            if (!TextUtils.isEmpty(fileNames[j]) && fileNames[j].startsWith(StringDecryptor.decrypt(""))) {
                                resolvedNames[j] = child.getName();
                            } else {
                                resolvedNames[j] = fileNames[j];
                            }
                        }
                        for (String f : resolvedNames) {
                            if (!TextUtils.isEmpty(f)) {
                                pathSB.append(StringDecryptor.decrypt("") + f);
                            }
                        }
                        // A target that does not exist, such as a wildcard entry that lacks the
                        // deeper parts, is skipped.
                        File target = new File(root + pathSB.toString());
                        if (!target.exists()) {
                            continue;
                        }
                        String appName = entry.appName;
                        String pkg = entry.packageId;
                        String description = entry.category;
                        String pattern = entry.path;
                        // A fileCount of 1 gives a selected item with check state 2; any other
                        // value gives an unselected item with check state 1.
                        boolean selected = 1 == entry.fileCount;
                        if (TextUtils.isEmpty(appName)) {
                            appName = AppUtils.getAppLabel(this.context, pkg);
                            if (TextUtils.isEmpty(appName)) {
                                appName = StringDecryptor.decrypt("");
                            }
                        }
                        // The label gets the same cleanup and suffix as in addCacheItem.
                        JunkItem mainItem = new JunkItem(2, null, 0, pkg, selected ? 2 : 1, selected, description, AppUtils.stripControlChars(appName).replaceAll("", "") + this.context.getString(R.string.junk_suffix), target.getAbsolutePath(), null);
                        mainItem.category = 0;
                        mainItem.pathPattern = pattern;
                        mainItem.isPatternMatch = true;
                        long targetSize = fileSize(target);
                        mainItem.size = targetSize;
                        if (target.isDirectory()) {
                            try {
                                File[] children = target.listFiles();
                                if (children != null && children.length > 0) {
                                    postItem(mainItem);
                                }
                            } catch (OutOfMemoryError e) {
                            }
                        } else if (targetSize > 0) {
                            postItem(mainItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches the rules in ruleMap for each package in the map against storage. A rule that is not
     * ignored under any root is handled in one of two ways. A literal rule with sizeKb 0 posts
     * each existing root plus path through addCacheItem. A pattern rule goes to collectRuleItems,
     * unless matchesRule with the package's rules finds it ignored.
     */
    protected final void scanRules() {
        for (String pkg : this.knownPackages.keySet()) {
            if (this.cancelled) {
                return;
            }
            if (!TextUtils.isEmpty(pkg)) {
                // The label is read by the trimmed name, so a key with surrounding spaces finds
                // none and is skipped.
                pkg = pkg.trim();
                String buildString = this.knownPackages.get(pkg);
                if (buildString != null && this.ruleMap.containsKey(pkg)) {
                    for (DetailEntry entry : this.ruleMap.get(pkg)) {
                        boolean matched = false;
                        for (String root : this.rootDirs) {
                            if (matchesRule(root + entry.path, null)) {
                                matched = true;
                                break;
                            }
                        }
                        if (!matched) {
                            // The item's label comes from the rule's own package, which can differ
                            // from the map key, and the rule's category becomes its description.
                            if (entry.sizeKb == 0) {
                                notifyPath(entry.path);
                                for (String root : this.rootDirs) {
                                    File temp = new File(root + entry.path);
                                    if (temp.exists()) {
                                        addCacheItem(temp, AppUtils.getAppLabel(this.context, entry.packageId), entry.packageId, entry.category, 1 == entry.fileCount);
                                    }
                                }
                            } else {
                                for (String root : this.rootDirs) {
                                    if (matchesRule(root + entry.path, this.ruleMap.get(pkg))) {
                                        matched = true;
                                        break;
                                    }
                                }
                                if (!matched) {
                                    try {
                                        collectRuleItems(entry);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks every root, plus the platform's external storage directory, for empty folders, log
     * files and temp files, then posts one group item for each kind found. A root that is itself
     * empty counts as an empty folder. The whole walk shares a 30000 ms budget that starts here.
     */
    protected final void scanEmptyFolders() {
        this.scanStartTime = System.currentTimeMillis();
        this.emptyDirs.clear();
        this.residualFiles.clear();
        this.tempFiles.clear();
        // A HashSet, so the external storage directory is walked only once when it is also among
        // the roots.
        Set<String> rootDirs = new HashSet<>();
        rootDirs.add(Environment.getExternalStorageDirectory().getPath());
        if (this.rootDirs != null) {
            for (String root : this.rootDirs) {
                rootDirs.add(root);
            }
        }
        for (String _rootDir : rootDirs) {
            if (this.cancelled) {
                return;
            }
            // Empty roots, ignored roots, and roots whose lowercased path holds a hidden word are
            // skipped; the next test drops roots that contain another hidden string.
            if (!(TextUtils.isEmpty(_rootDir) || matchesRule(_rootDir, null) || _rootDir.toLowerCase().indexOf(StringDecryptor.decrypt("")) != -1)) {
                File rootDirFile = new File(_rootDir);
                if (rootDirFile.exists()) {
                    if (rootDirFile.isDirectory()) {
                        if (!rootDirFile.getPath().contains(StringDecryptor.decrypt(""))) {
                            try {
                                File[] rFiles = rootDirFile.listFiles();
                                if (rFiles == null || rFiles.length == 0) {
                                    notifyPath(_rootDir);
                                    this.emptyDirs.add(_rootDir);
                                } else {
                                    scanTree(rootDirFile);
                                }
                            } catch (OutOfMemoryError e) {
                            }
                        }
                    }
                }
            }
        }
        if (this.emptyDirs.size() > 0) {
            addEmptyFolders(this.emptyDirs);
        }
        if (this.residualFiles.size() > 0) {
            addLogFiles(this.residualFiles);
        }
        if (this.tempFiles.size() > 0) {
            addTempFiles(this.tempFiles);
        }
    }

    /**
     * Works like collectRuleItems, but for stored rules: each existing target is posted as a
     * residual item with the given labels and its fileSize. Roots are tried in order. A prefix
     * folder with entries moves the search on to the next root, while an existing prefix folder
     * that lists nothing ends the search for all remaining roots.
     */
    protected final void collectResidualRuleItems(DetailEntry entry, String appLabel, String headLabel) {
        if (!this.cancelled && entry.path.indexOf(StringDecryptor.decrypt("")) != -1) {
            String prefix = entry.path.substring(0, entry.path.indexOf(StringDecryptor.decrypt("")));
            String[] fileNames = entry.path.split(StringDecryptor.decrypt(""));
            if (fileNames != null) {
                for (String root : this.rootDirs) {
                    if (this.cancelled) {
                        return;
                    }
                    String fullPath = root + prefix;
                    File parent = new File(fullPath);
                    if (!parent.exists()) {
                        continue;
                    }
                    try {
                        File[] children = parent.listFiles();
                        if (children != null && children.length != 0) {
                            for (File child : children) {
                                if (this.cancelled) {
                                    return;
                                }
                                if (child == null || !child.exists()) {
                                    continue;
                                }
                                String linkPath = this.fileHelper.stripPrefix(this.rootDirs, child.getAbsolutePath());
                                StringBuilder filterSB = new StringBuilder();
                                for (int j = 0; j < fileNames.length; j++) {
                                    if (this.cancelled) {
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(fileNames[j])) {
                                        filterSB.append(StringDecryptor.decrypt("") + fileNames[j]);
                                    }
                                    if (fileNames[j].startsWith(StringDecryptor.decrypt(""))) {
                                        break;
                                    }
                                }
                                if (!Pattern.compile(filterSB.toString().replace(StringDecryptor.decrypt(""), "")).matcher(linkPath).find()) {
                                    continue;
                                }
                                StringBuilder pathSB = new StringBuilder();
                                String[] resolvedParts = new String[fileNames.length];
                                for (int j = 0; j < fileNames.length; j++) {
                                    if (this.cancelled) {
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(fileNames[j]) && fileNames[j].startsWith(StringDecryptor.decrypt(""))) {
                                        resolvedParts[j] = child.getName();
                                    } else {
                                        resolvedParts[j] = fileNames[j];
                                    }
                                }
                                for (String part : resolvedParts) {
                                    if (!TextUtils.isEmpty(part)) {
                                        pathSB.append(StringDecryptor.decrypt("") + part);
                                    }
                                }
                                File target = new File(root + pathSB.toString());
                                if (target.exists()) {
                                    addItem(target, appLabel, headLabel, fileSize(target));
                                }
                            }
                            continue;
                        }
                        return;
                    } catch (OutOfMemoryError e) {
                    }
                }
            }
        }
    }

    /**
     * Recursive walk for scanEmptyFolders. A folder is visited only within the time budget, only
     * when its path holds no hidden string, and only when countPathDepth gives 1 to 6, which
     * allows at most five levels below a root. A folder with entries is walked into; one without
     * entries is recorded as empty unless it is excluded. A file is recorded as a log file when
     * its path ends with one hidden suffix, and as a temp file when it ends with either of two
     * others.
     */
    protected final void scanTree(File folder) {
        if (!this.cancelled && System.currentTimeMillis() - this.scanStartTime <= 30000 && folder != null && folder.exists()) {
            if (folder.isDirectory()) {
                // countPathDepth gives 0 for a folder that has vanished or failed to resolve,
                // which also stops the walk there.
                if (!folder.getPath().contains(StringDecryptor.decrypt("")) && countPathDepth(folder) != 0 && countPathDepth(folder) <= 6) {
                    File[] files = null;
                    try {
                        files = folder.listFiles();
                    } catch (OutOfMemoryError e) {
                    }
                    try {
                        // A folder counts as empty only in the direct sense: one holding nothing
                        // but empty subfolders is not recorded itself, though those subfolders
                        // are. A null listing, from an unreadable folder or an out-of-memory
                        // error, falls through to the empty-folder branch below.
                        if (files != null && files.length != 0) {
                            for (File file : files) {
                                if (this.cancelled || System.currentTimeMillis() - this.scanStartTime > 30000) {
                                    return;
                                }
                                try {
                                    // Entries with either of two hidden names are never entered.
                                    if (!(file == null || !file.exists() || file.getName().equals(StringDecryptor.decrypt("")) || file.getName().equals(StringDecryptor.decrypt("")))) {
                                        scanTree(file);
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    // An exception in one entry stops the walk through the rest of
                                    // this folder.
                                    return;
                                }
                            }
                            return;
                        }
                    } catch (OutOfMemoryError e3) {
                        return;
                    }
                    // an empty folder is reported unless its path holds an ignored keyword
                    boolean exclude = false;
                    for (String keyword : KeywordUtil.getIgnoredPathKeywords()) {
                        if (folder.getAbsolutePath().toLowerCase().contains(keyword.toLowerCase())) {
                            exclude = true;
                            break;
                        }
                    }
                    // Ignored folders and paths holding a hidden string are also kept out of the
                    // empty set.
                    if (!exclude && !matchesRule(folder.getAbsolutePath(), null) && folder.getAbsolutePath().toLowerCase().indexOf(StringDecryptor.decrypt("")) == -1) {
                        notifyPath(folder.getAbsolutePath());
                        this.emptyDirs.add(folder.getAbsolutePath());
                    }
                }
            } else if (folder.getAbsolutePath().endsWith(StringDecryptor.decrypt(""))) {
                String filePath = folder.getAbsolutePath();
                List<String> list = new ArrayList<>();
                list.add(StringDecryptor.decrypt(""));
                Iterator<String> iterator = list.iterator();
                while (iterator.hasNext() && !filePath.contains(iterator.next())) {
                }
                this.residualFiles.add(folder.getAbsolutePath());
            } else if (folder.getAbsolutePath().endsWith(StringDecryptor.decrypt("")) || folder.getAbsolutePath().endsWith(StringDecryptor.decrypt(""))) {
                // A file matching neither rule is passed over.
                this.tempFiles.add(folder.getAbsolutePath());
            }
        }
    }
}
