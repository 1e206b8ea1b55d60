/*
 * Keeps CacheRow records in one SQLite table. onCreate builds the table from the six column names,
 * insert writes one row, queryRecords reads back the rows of one type, and clearAll runs one
 * statement built on the table name. Each public method is synchronized on the helper. insert and
 * queryRecords close the database when they finish, so each of their calls reopens it through
 * getWritableDatabase or getReadableDatabase.
 */
package com.cynerix.esdi.turbo.clean.hssmy.tygcs.qryyy.jxqxs.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

import java.util.ArrayList;

public class CacheDbHelper extends SQLiteOpenHelper {

	private static final String dbName = StringDecryptor.decrypt("");
	
	private static final String tableName = StringDecryptor.decrypt("");
	
	public static final String keyColumn = StringDecryptor.decrypt("");
	public static final String valueColumn = StringDecryptor.decrypt("");
	public static final String typeColumn = StringDecryptor.decrypt("");
	public static final String timeColumn = StringDecryptor.decrypt("");
	public static final String sourceColumn = StringDecryptor.decrypt("");
	public static final String stateColumn = StringDecryptor.decrypt("");
	
	
	public CacheDbHelper(Context context) {
		// The schema version is fixed at 1, and SQLiteOpenHelper runs onCreate only when the
		// database file does not exist yet.
		super(context, dbName, null, 1);
	}

	public synchronized void insert(CacheRow row){
		SQLiteDatabase db = getWritableDatabase();
		if(db.isOpen()){
			ContentValues values = new ContentValues();
			values.put(keyColumn, row.key);
			values.put(valueColumn, row.value);
			values.put(typeColumn, row.type);
			values.put(sourceColumn, row.source);
			values.put(timeColumn, row.time);
			values.put(stateColumn, row.state);
			db.insert(tableName, null, values);
			// Closing here means the next call reopens the database.
			db.close();
		}
	}
	
	
	public synchronized ArrayList<CacheRow> queryRecords(final int type){
		SQLiteDatabase db = getReadableDatabase();
		ArrayList<CacheRow> _array = new ArrayList<CacheRow>();
		if(db.isOpen()){
			// The SQL text is built by concatenation. Because type is an int, only its decimal
			// digits and a possible minus sign enter the query.
			String sql = StringDecryptor.decrypt("") + tableName + 
					StringDecryptor.decrypt("") + typeColumn + StringDecryptor.decrypt("") + type + StringDecryptor.decrypt("") +
					stateColumn + StringDecryptor.decrypt("");
			// If the query or a cursor read fails, the error is logged and the rows collected so
			// far are returned, possibly none. The finally block closes the database in every
			// case.
			try{
				Cursor cursor = db.rawQuery(sql, null);			
				while(cursor.moveToNext()){
					_array.add(readRow(cursor));
				}
				cursor.close();
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				db.close();
			}			
		}
		return _array;
	}
	
	/**
	 * Columns are looked up by name, so their order in the result does not matter. If a column is
	 * missing, getColumnIndex returns -1 and the get call throws, which queryRecords catches.
	 */
	private CacheRow readRow(Cursor cursor){
		CacheRow r = new CacheRow();
		r.key = cursor.getString(cursor.getColumnIndex(keyColumn));
		r.value = cursor.getString(cursor.getColumnIndex(valueColumn));
		r.type = cursor.getInt(cursor.getColumnIndex(typeColumn));
		r.time = cursor.getInt(cursor.getColumnIndex(timeColumn));
		r.source = cursor.getInt(cursor.getColumnIndex(sourceColumn));
		r.state = cursor.getInt(cursor.getColumnIndex(stateColumn));
		return r;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
	   // The statement interleaves the table and column names with SQL fragments. A new column
	   // must be added here, in insert and in readRow.
	   String ddl = StringDecryptor.decrypt("")+
			       tableName + StringDecryptor.decrypt("") +
			       keyColumn + StringDecryptor.decrypt("") +
			       valueColumn + StringDecryptor.decrypt("") +
			       typeColumn + StringDecryptor.decrypt("") +
			       timeColumn + StringDecryptor.decrypt("") +
			       sourceColumn + StringDecryptor.decrypt("") +
			       stateColumn + StringDecryptor.decrypt("") +			       
			       StringDecryptor.decrypt("");
		db.execSQL(ddl);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	
	public synchronized void clearAll(){
		SQLiteDatabase db = getWritableDatabase();
		if(db.isOpen()){
			// Unlike insert and queryRecords, this method leaves the database open after the
			// statement.
			db.execSQL(StringDecryptor.decrypt("")+tableName);
		}
	}
}
