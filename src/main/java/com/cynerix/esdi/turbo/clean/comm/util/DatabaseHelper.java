/*
 * Creates and opens this app's SQLite databases for DatabaseManager. The constructor sets the
 * shared DatabaseManager.dataDir folder as a side effect, and openDatabase relies on that.
 * onCreate builds the schema for a new file, and onUpgrade runs a fixed set of statements on any
 * version change.
 */
package com.cynerix.esdi.turbo.clean.comm.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

/**
 * 数据库辅助类
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * 数据库管理器
     */
    public DatabaseManager manager = null;

    /**
     * 数据库版本
     */
    public int version = -1;

    public DatabaseHelper(DatabaseManager manager, Context context, String label, int version) {
        super(context, label, null, version);

        this.manager = manager;

        this.version = version;

        // Every construction overwrites the static DatabaseManager.dataDir, so openDatabase below
        // and DatabaseManager's existence check both depend on a helper having been created first.
        DatabaseManager.dataDir = context.getApplicationInfo().dataDir + StringDecryptor.decrypt("");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecryptor.decrypt(""));

        db.execSQL(StringDecryptor.decrypt(""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The same three statements run whatever oldVersion and newVersion are.
        db.execSQL(StringDecryptor.decrypt(""));
        db.execSQL(StringDecryptor.decrypt(""));

        db.execSQL(StringDecryptor.decrypt(""));
    }

    /**
     * 打开数据库
     * 
     * @param location 数据库名称
     * @return SQLiteDatabase
     */
    public final synchronized SQLiteDatabase openDatabase(String location) {
        // Opens the file at dataDir plus location directly in read-write mode, bypassing onCreate
        // and onUpgrade; a file that cannot be opened raises SQLiteException.
        String path = DatabaseManager.dataDir;
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path + location, null, SQLiteDatabase.OPEN_READWRITE);

        return database;
    }
}
