/*
 * Copies a SQLite database bundled as an app asset into a directory under the app's files
 * directory and opens it, keeping each opened database in a map keyed by asset name. Before every
 * open, migrateLegacyDb moves an older database file to a path built from the package name, but
 * only if the new file is missing and the old one exists. The constructor sets the static
 * directory template that getDbDirectory and migrateLegacyDb both read, so an instance must be
 * built first.
 */
package com.cynerix.esdi.turbo.clean.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cynerix.esdi.turbo.clean.StringDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class AssetDbHelper {
	private static AssetDbHelper instance = null;
	private static String basePrefix = StringDecryptor.decrypt("");
	private Context context = null;
	/**
	 * Static and overwritten by each constructor; a format template that getDbDirectory fills with
	 * the package name.
	 */
	private static String cacheDirPath = "";
	/**
	 * A second open of the same asset name replaces the earlier entry.
	 */
	private Map<String, SQLiteDatabase> databases = new HashMap<>();

	public AssetDbHelper(Context context) {
		this.context = context;
		File f = context.getFilesDir();
		cacheDirPath = f.getAbsolutePath()
				+ StringDecryptor.decrypt("");
	}

	private String getDbDirectory() {
		// If the template has no format specifier, String.format ignores the extra package-name
		// argument and returns the template unchanged.
		return String.format(cacheDirPath, context.getApplicationInfo().packageName);
	}

	/**
	 * Streams the asset to localPath in 1 KB chunks, overwriting any file there; returns false if
	 * the asset cannot be opened, the output cannot be created, or any read or write throws.
	 */
	private boolean copyAsset(String assetPath, String localPath) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = this.context.getAssets().open(assetPath);
			try {
				out = new FileOutputStream(localPath);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			// Closing here and again in finally is harmless, because closing an already closed
			// stream has no effect.
			out.close();
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns null when there is no context, when the directory neither exists nor can be created,
	 * or when the asset copy fails.
	 */
	public final SQLiteDatabase openDatabase(String dbname) {
		SQLiteDatabase database = null;
		if(this.context != null) {
			migrateLegacyDb();
			String databasePath = this.getDbDirectory();
			String databaseAbsFilename = getDbDirectory()+ StringDecryptor.decrypt("") + dbname;
			File databaseFile = new File(databaseAbsFilename);
			File dbPath = new File(databasePath);
			if (dbPath.exists() || dbPath.mkdirs()) {
				// The asset is copied on every call, so the bundled file replaces the local one
				// each time it is opened.
				if (copyAsset(dbname, databaseAbsFilename)) {
					// With NO_LOCALIZED_COLLATORS as the only flag, the database opens read-write
					// without the locale collator setup.
					database = SQLiteDatabase.openDatabase(databaseAbsFilename, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
					if(database != null) {
						this.databases.put(dbname, database);
					}
				}
			}
		}
		return database;
	}
	public final void migrateLegacyDb() {
		String databaseFileNew = StringDecryptor.decrypt("") + this.context.getPackageName() +  StringDecryptor.decrypt("");
		File databaseFileNewF = new File(StringDecryptor.decrypt(""));
		String databaseFileOld = cacheDirPath + StringDecryptor.decrypt("");
		File oldDb = new File(databaseFileOld);
		if(!databaseFileNewF.exists() && oldDb.exists()) {
			try (FileInputStream fis = new FileInputStream(oldDb.getAbsolutePath());
				 FileOutputStream dbOutputStream = new FileOutputStream(databaseFileNew)) {
				byte buf[] = new byte[1444];
				int len;
				while ((len = fis.read(buf)) != -1) {
					dbOutputStream.write(buf, 0, len);
				}
				// The input is released before the delete below, and the try-with-resources closes
				// it again harmlessly; the old file is deleted only if the copy loop finished
				// without an exception.
				fis.close();
				oldDb.delete();
			} catch (FileNotFoundException fnf) {
				fnf.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
