package com.velnevik.icolleague2.cmp.appstore.service.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the open helper of one table (app store, chat) and counts the users of its database, so the database is
 * closed only when the last user closes it.
 */
public abstract class CountedDatabase {

	private SQLiteOpenHelper mDatabaseHelper;
	private int mOpenCounter;
	private SQLiteDatabase mDatabase;

	/**
	 * A new helper (after a user switch) replaces the old one; the old database is closed first.
	 */
	synchronized void replaceHelper(SQLiteOpenHelper helper) {
		closeAll();
		mDatabaseHelper = helper;
	}

	/**
	 * A new helper (after a user switch) takes over for the next open; a database still in use stays open
	 * until its last user closes it.
	 */
	protected synchronized void setHelper(SQLiteOpenHelper helper) {
		mDatabaseHelper = helper;
	}

	public synchronized SQLiteDatabase openDatabase() {
		mOpenCounter++;
		if (mOpenCounter == 1 || mDatabase == null || !mDatabase.isOpen()) {
			mDatabase = mDatabaseHelper.getWritableDatabase();
		}
		return mDatabase;
	}

	public synchronized void closeDatabase() {
		if (mOpenCounter > 0) {
			mOpenCounter--;
		}
		if (mOpenCounter == 0 && mDatabase != null) {
			mDatabase.close();
			mDatabase = null;
		}
	}

	public synchronized void closeAll() {
		mOpenCounter = 0;
		if (mDatabase != null) {
			mDatabase.close();
			mDatabase = null;
		}
		if (mDatabaseHelper != null) {
			mDatabaseHelper.close();
		}
	}
}
