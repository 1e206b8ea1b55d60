/*
 * Keeps one process-wide instance that opens SQLite databases by name and caches the open handles
 * in a map. The constructor opens a default database at version 1. openDatabase creates a
 * DatabaseHelper, which sets dataDir, and then either opens the existing file directly or lets the
 * helper create it. Other code fetches the cached handles with getDatabase.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库管理器
 */
public class DatabaseManager {
    private static String label = StringDecryptor.decrypt("");

    /**
     * 数据库管理实例
     */
    private static DatabaseManager instance = null;

    /**
     * 数据库所在的文件夹
     */
    public static String dataDir = "";

    /**
     * 所有打开的数据库
     */
    private Map databases = new HashMap();

    /**
     * Context
     */
    private Context context = null;

    /**
     * 构造方法
     * 
     * @param context Context
     */
    public DatabaseManager(Context context) {
        this.context = context;
        openDatabase(this.context, StringDecryptor.decrypt(""), 1);
    }

    /**
     * 获得DatabaseManager实例
     * 
     * @param context Context
     * @return DatabaseManager
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        // Lazy and synchronized; the context passed on later calls is ignored once the instance
        // exists.
        if (instance == null) {
            instance = new DatabaseManager(context);
        }

        return instance;
    }

    /**
     * 获得指定数据库引用
     * 
     * @param user String
     * @return SQLiteDatabase
     */
    public final SQLiteDatabase getDatabase(String user) {
        // Returns null for a name that was never opened or whose open failed.
        return databases.get(user) != null ? (SQLiteDatabase) databases.get(user) : null;
    }

    /**
     * 打开指定数据库
     * 
     * @param context Context
     * @param user String
     * @param version int
     */
    public final void openDatabase(Context context, String user, int version) {
        // The helper is built before the file check because its constructor sets dataDir, which
        // the path below needs.
        DatabaseHelper databasehelper = new DatabaseHelper(this, context, user, version);

        SQLiteDatabase sqlitedatabase = null;
        try {
            File file = new File(dataDir + user);
            // An existing file is opened directly, with no version handling; a missing one goes
            // through getWritableDatabase, which runs onCreate.
            if (file.exists()) {
                sqlitedatabase = databasehelper.openDatabase(user);
            } else {
                sqlitedatabase = databasehelper.getWritableDatabase();
            }
        } catch (Exception e) {
        }

        if (sqlitedatabase != null) {
            databases.put(user, sqlitedatabase);
        }
    }
}
