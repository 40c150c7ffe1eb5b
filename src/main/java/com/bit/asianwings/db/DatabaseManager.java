/*
 * Keeps one SQLite database file for the whole app, opened through SQLiteOpenHelper. getInstance
 * hands out a single shared helper built on the application context, though the public constructor
 * also lets callers build their own helper on the same file. onCreate lays down the eight tables
 * the first time the file is opened, getDB opens it writable for the DAOs, and CheckIfExist tells
 * whether any row of a table holds a given column value. The version stays at 1 and onUpgrade does
 * nothing, so a change to these CREATE statements reaches only a database that does not exist yet.
 */
package com.bit.asianwings.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database. One table per DAO, with the columns in the order in which each DAO reads
 * them by position.
 */
public class DatabaseManager extends SQLiteOpenHelper {

	private static final String DB_NAME = "asianwings.db";
	private static final int DB_VERSION = 1;
	/**
	 * Set once by getInstance and then reused; the tests build helpers with the constructor
	 * instead, which works on the same named file.
	 */
	private static DatabaseManager instance;

	/**
	 * synchronized so that two threads calling it first at the same time cannot build two helpers.
	 * The application context is stored, not the caller's, so the static field does not hold on to
	 * a short-lived activity.
	 */
	public static synchronized DatabaseManager getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseManager(context.getApplicationContext());
		}
		return instance;
	}

	public DatabaseManager(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE branch (id INTEGER PRIMARY KEY, name TEXT, branch_mm_name TEXT, address TEXT, mm_address TEXT, tel_prefix TEXT, tel TEXT, email TEXT, active INTEGER)");
		db.execSQL("CREATE TABLE city (id INTEGER PRIMARY KEY, name TEXT, value TEXT)");
		db.execSQL("CREATE TABLE flyer (id INTEGER PRIMARY KEY, title TEXT, detail TEXT, mm_title TEXT, mm_detail TEXT, active INTEGER, timetick TEXT)");
		db.execSQL("CREATE TABLE images (id INTEGER PRIMARY KEY, name TEXT, link TEXT, uni_id TEXT, active INTEGER)");
		// Unlike the other tables, news has no primary key, so the same id can be stored twice.
		db.execSQL("CREATE TABLE news (id INTEGER, name TEXT, active INTEGER)");
		db.execSQL("CREATE TABLE promotion (id INTEGER PRIMARY KEY, title TEXT, detail TEXT, mm_title TEXT, mm_detail TEXT, active INTEGER, timetick TEXT)");
		db.execSQL("CREATE TABLE sale_agents (id INTEGER PRIMARY KEY, name TEXT, sub_branch_mm_name TEXT, address TEXT, mm_address TEXT, tel_prefix TEXT, telephone TEXT, email TEXT, active INTEGER)");
		db.execSQL("CREATE TABLE sub_news (id INTEGER PRIMARY KEY, image TEXT, uni_id TEXT, news_title TEXT, news_detail TEXT, all_data TEXT, mm_news_title TEXT, mm_news_detail TEXT, active INTEGER, timetick TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public SQLiteDatabase getDB() {
		return getWritableDatabase();
	}

	/**
	 * Table and column are pasted into the SQL text and only value is bound, so callers must pass
	 * real table and column names. Returns true when at least one row matches, and the cursor is
	 * closed in finally on the return and on any exception.
	 */
	public boolean CheckIfExist(String table, String column, String value) {
		Cursor c = getDB().rawQuery("SELECT 1 FROM " + table + " WHERE " + column + " = ?",
				new String[] { value });
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}
}
