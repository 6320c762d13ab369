package com.velnevik.icolleague2.cmp.appstore.service.sqlite;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the open helper of the AppInfo store and counts the users of its database, so the database is
 * closed only when the last user closes it.
 */
public class AppInfoManager extends CountedDatabase {

	private static AppInfoManager instance;

	/**
	 * A new helper (after a user switch) replaces the old one; the old database is closed first.
	 */
	public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
		if (instance == null) {
			instance = new AppInfoManager();
		}
		instance.replaceHelper(helper);
	}

	/**
	 * Null until initializeInstance has run.
	 */
	public static synchronized AppInfoManager getInstance() {
		return instance;
	}
}
