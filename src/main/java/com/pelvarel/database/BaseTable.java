/*
 * Opens a writable SQLite database for each table object: the constructor asks getHelper for the
 * SQLiteOpenHelper of the database name, and subclasses turn BaseModel rows into ContentValues and
 * queries into model lists through mWritableDatabase. Helpers sit in a static map behind a
 * synchronized method, so every table of one name and one Application shares one helper. The
 * schema comes from DbScripts when the database file is first created, so its statements must be
 * registered before the first table of a new database is opened.
 */
package com.pelvarel.database;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvarel.model.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of a table kept in a local SQLite database. The database of the given name is created
 * with every statement in DbScripts; one helper is kept for each name while the application
 * stays the same.
 */
public abstract class BaseTable {

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, which drops and
	 * recreates every table and loses their rows.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Keyed by database name and touched only inside synchronized getHelper.
	 */
	private static final Map<String, SQLiteOpenHelper> HELPERS = new HashMap<>();
	/**
	 * Compared by reference; a different Application empties the cache so no helper outlives the
	 * context it was made with.
	 */
	private static Application helpersApplication;

	protected SQLiteDatabase mWritableDatabase;

	public BaseTable(Application application, String databaseName) {
		// The first call for a new file runs onCreate on the caller's thread.
		mWritableDatabase = getHelper(application, databaseName).getWritableDatabase();
	}

	private static synchronized SQLiteOpenHelper getHelper(Application application, String databaseName) {
		if (helpersApplication != application) {
			HELPERS.clear();
			helpersApplication = application;
		}
		SQLiteOpenHelper helper = HELPERS.get(databaseName);
		if (helper == null) {
			helper = new SQLiteOpenHelper(application, databaseName, null, DATABASE_VERSION) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					// A LinkedHashSet keeps registration order, so a statement that refers to
					// another table must be registered after the statement that creates it.
					for (String statement : DbScripts.createStatements) {
						db.execSQL(statement);
					}
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					// Nothing is migrated: every registered table is dropped and then rebuilt by
					// onCreate.
					for (String statement : DbScripts.dropStatements) {
						db.execSQL(statement);
					}
					onCreate(db);
				}
			};
			HELPERS.put(databaseName, helper);
		}
		return helper;
	}

	protected abstract ContentValues getContentValues(BaseModel model, boolean isInsert);

	protected abstract ArrayList<BaseModel> getAllData(String where, String[] whereArgs);

	/**
	 * Tolerates null and an already closed cursor, so it can run in a finally block whether or not
	 * the query succeeded.
	 */
	protected void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
}
