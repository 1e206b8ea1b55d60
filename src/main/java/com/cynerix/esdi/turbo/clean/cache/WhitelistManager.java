/*
 * Keeps in-memory package sets built from helper classes and a SQLite database, and answers
 * EventBus events with lists or database writes. The constructor fills the critical, whitelisted
 * and system sets, adds the launcher, and reads the ignored and blocked sets from the database.
 * getAllPackages merges these sets and removes the blocked ones. Label and value events mark a
 * package blocked or ignored in userigorelist and move it between the two sets. FileInfo events
 * write junkwhitelist rows, and MemoryStats events post a ScanState. Handlers fire only after
 * register is called.
 */
package com.cynerix.esdi.turbo.clean.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cynerix.esdi.turbo.clean.StringDecryptor;
import com.cynerix.esdi.turbo.clean.adfg.bean.ProcessCleaner;
import com.cynerix.esdi.turbo.clean.comm.model.FileInfo;
import com.cynerix.esdi.turbo.clean.comm.model.MemoryStats;
import com.cynerix.esdi.turbo.clean.comm.model.NameHolder;
import com.cynerix.esdi.turbo.clean.comm.model.SelectedNameHolder;
import com.cynerix.esdi.turbo.clean.comm.model.ScanState;
import com.cynerix.esdi.turbo.clean.comm.model.Whitelist;
import com.cynerix.esdi.turbo.clean.comm.util.DatabaseManager;
import com.cynerix.esdi.turbo.clean.comm.util.PackageUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WhitelistManager {

    /**
     * Static, because the dbHelper field initializer reads it. getInstance stores it just before
     * calling new; direct construction uses whatever context was stored earlier.
     */
    private static Context appContext = null;
    private static WhitelistManager instance = null;
    /**
     * helperDb only gates saving type-1 junk whitelist rows, while database backs every read and
     * write.
     */
    private SQLiteDatabase helperDb = null;
    private SQLiteDatabase database = null;

    private Set<String> whitelistedPackages = new HashSet<String>();
    private Set<String> systemPackages = new HashSet<String>();
    private Set<String> criticalPackages = new HashSet<String>();
    private Set<String> ignoredPackages = new HashSet<String>();
    private Set<String> blockedPackages = new HashSet<String>();

    /**
     * A shared cursor used by getUserRecords and getRecords; the other queries use a local cursor
     * instead.
     */
    private Cursor cursor = null;
    private AssetDbHelper dbHelper = new AssetDbHelper(appContext);

    public WhitelistManager() {
        helperDb = dbHelper.openDatabase(StringDecryptor.decrypt(""));
        database = DatabaseManager.getInstance(appContext).getDatabase(StringDecryptor.decrypt(""));
        criticalPackages = PackageUtils.getCriticalPackages();
        String launcher = ProcessCleaner.getLauncherPackage(appContext);
        if (launcher != null) {
            criticalPackages.add(launcher);
        }
        whitelistedPackages = Whitelist.getDefaultNames();
        systemPackages = PackageUtils.getSystemPackageNames(appContext);
        // Loaded after database is opened above, because both queries return an empty set when
        // database is null.
        ignoredPackages = loadIgnoredPackages();
        blockedPackages = getCachedPackages();
    }

    /**
     * Synchronized so that only one instance is built. The context from the first call is kept,
     * and later contexts are ignored.
     */
    public static synchronized WhitelistManager getInstance(final Context context) {
        if (instance == null) {
            appContext = context;
            instance = new WhitelistManager();
        }
        return instance;
    }


    /**
     * Writes state 1 for the package. The in-memory sets change only after the SQL succeeds, and
     * markBlocked mirrors this with state 2.
     */
    private synchronized void markIgnored(final String name) {
        if (database != null && name != null) {
            try {
                database.execSQL("insert or replace into userigorelist(pkgname,state) values(?,1);commit;", new Object[]{name});
                ignoredPackages.add(name);
                blockedPackages.remove(name);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Deleting before inserting keeps one type-1 row per path. Errors are swallowed, so a failed
     * insert after the delete leaves no row for that path.
     */
    private synchronized void saveJunkWhite(final String path) {
        try {
            if (database != null) {
                database.execSQL("delete from  junkwhitelist where patch=? and type=1;", new Object[]{path});
                database.execSQL("insert into junkwhitelist(patch,type) values(?,1);commit;", new Object[]{path});
            }
        } catch (Exception e) {

        }
    }


    /**
     * Uses the same delete-then-insert pattern for type-2 rows keyed by path and package, storing
     * the type in descript; saveBlackEntry does the same with type 3.
     */
    private synchronized void saveWhiteEntry(final String path, final String name, final String type) {
        try {
            if (database != null) {
                database.execSQL("delete from  junkwhitelist where patch=? and package=? and type=2;", new Object[]{path, name});
                database.execSQL("insert into junkwhitelist(patch,package,descript,type) values(?,?,?,2);commit;", new Object[]{path, name, type});
            }
        } catch (Exception e) {
        }
    }


    private synchronized void saveBlackEntry(final String path, final String name, final String type) {
        try {
            if (database != null) {
                database.execSQL("delete from  junkwhitelist where patch=? and package=? and type=3;", new Object[]{path, name});
                database.execSQL("insert into junkwhitelist(patch,package,descript,type) values(?,?,?,3);commit;", new Object[]{path, name, type});
            }
        } catch (Exception e) {
        }
    }

    public void register() {
        // Guarded because EventBus throws an EventBusException when the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private synchronized void markBlocked(final String name) {
        if (database != null && name != null) {
            try {
                database.execSQL("insert or replace into userigorelist(pkgname,state) values(?,2);commit;", new Object[]{name});
                ignoredPackages.remove(name);
                blockedPackages.add(name);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Duplicates survive because the result is a List. Example: ignored {a}, whitelisted {b},
     * system {b,c} and blocked {c} give a, b, b, since removeAll drops every c.
     */
    public synchronized final List<String> getAllPackages() {
        List<String> requestedPackages = new ArrayList<>();
        try {
            requestedPackages.addAll(ignoredPackages);
            requestedPackages.addAll(whitelistedPackages);
            requestedPackages.addAll(systemPackages);
            requestedPackages.removeAll(blockedPackages);
        } catch (Exception e) {
        }
        return requestedPackages;
    }


    /**
     * The query and its single argument are decoded at run time, and column 0 of each row is
     * collected. An error returns whatever was read before it.
     */
    public synchronized final List<String> getPackagesFromDb() {
        List<String> packageList = new ArrayList<>();
        try {
            if (database != null) {
                Cursor cursor = database.rawQuery(StringDecryptor.decrypt(""), new String[]{StringDecryptor.decrypt("")});
                while (cursor.moveToNext()) {
                    packageList.add(cursor.getString(0));
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return packageList;
    }

    public synchronized final Set<String> loadIgnoredPackages() {
        Set<String> packageSet = new HashSet<>();
        try {
            if (database != null) {
                Cursor cursor = database.rawQuery(StringDecryptor.decrypt(""), new String[]{StringDecryptor.decrypt("")});
                while (cursor.moveToNext()) {
                    packageSet.add(cursor.getString(0));
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return packageSet;
    }

    public synchronized final List<String> getUserRecords() {
        List<String> packageList = new ArrayList<String>();
        try {
            String tableName = StringDecryptor.decrypt("");
            if (database != null) {
                // Assigns the shared cursor field and reads the result column by name through
                // getColumnIndex.
                cursor = database.query(tableName, new String[]{StringDecryptor.decrypt("")}, StringDecryptor.decrypt(""), new String[]{StringDecryptor.decrypt("")}, null, null, null, null);
                while (cursor.moveToNext()) {
                    packageList.add(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return packageList;
    }


    public synchronized final List<String> getRecords() {
        List<String> packageList = new ArrayList<>();
        try {
            if (database != null) {
                cursor = database.rawQuery(StringDecryptor.decrypt(""), null);
                while (cursor.moveToNext()) {
                    packageList.add(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return packageList;
    }

    public synchronized final List<String> getJunkPackages() {
        List<String> packageList = new ArrayList<>();
        try {
            if (database != null) {
                Cursor cursor = database.rawQuery(StringDecryptor.decrypt(""), new String[]{StringDecryptor.decrypt("")});
                while (cursor.moveToNext()) {
                    packageList.add(cursor.getString(0));
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return packageList;
    }


    public synchronized final Set<String> getCachedPackages() {
        Set<String> packageSet = new HashSet<>();
        try {
            if (database != null) {
                Cursor cursor = database.rawQuery(StringDecryptor.decrypt(""), new String[]{StringDecryptor.decrypt("")});
                while (cursor.moveToNext()) {
                    packageSet.add(cursor.getString(0));
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return packageSet;
    }

    public void unregister() {
        // Clearing the singleton means the next getInstance builds a fresh manager and reloads all
        // sets from their sources.
        instance = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(SelectedNameHolder value) {
        try {
            markBlocked(value.getLabel());
        } catch (Exception e) {
        }
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(MemoryStats stats) {
        // The counter is read for each check. MODE_FAST posts an active state with the junk
        // packages, MODE_DEEP posts an idle state with getPackagesFromDb, and any other value
        // posts nothing.
        if (MemoryStats.getCounter() == MemoryStats.MODE_FAST) {
            EventBus.getDefault().post(new ScanState(getAllPackages(), systemPackages, getJunkPackages(), ScanState.MODE_ACTIVE));
        }

        if (MemoryStats.getCounter() == MemoryStats.MODE_DEEP) {
            EventBus.getDefault().post(new ScanState(getAllPackages(), systemPackages, getPackagesFromDb(), ScanState.MODE_IDLE));
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(FileInfo info) {
        // Only the junk-whitelist branch checks helperDb; all three writes go to database.
        if (FileInfo.ACTION_JUNK_WHITELIST == info.getAction() && helperDb != null) {
            saveJunkWhite(info.getPath());
        }
        if (FileInfo.ACTION_WHITELIST == info.getAction()) {
            saveWhiteEntry(info.getPath(), info.getName(), info.getType());

        }
        if (FileInfo.ACTION_BLACKLIST == info.getAction()) {
            saveBlackEntry(info.getPath(), info.getName(), info.getType());
        }
    }


    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(NameHolder holder) {
        try {
            markIgnored(holder.getValue());
        } catch (Exception e) {
        }
    }

}
