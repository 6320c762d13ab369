package com.velnevik.icolleague2.cmp.appstore.service.sqlite;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the open helper of the AppType store and counts the users of its database, so the database is
 * closed only when the last user closes it.
 */
public class AppTypeManager extends CountedDatabase {

	private static AppTypeManager instance;

	/**
	 * A new helper (after a user switch) replaces the old one; the old database is closed first.
	 */
	public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
		if (instance == null) {
			instance = new AppTypeManager();
		}
		instance.replaceHelper(helper);
	}

	/**
	 * Null until initializeInstance has run.
	 */
	public static synchronized AppTypeManager getInstance() {
		return instance;
	}
}
