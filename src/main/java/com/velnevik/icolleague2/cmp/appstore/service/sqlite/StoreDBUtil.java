package com.velnevik.icolleague2.cmp.appstore.service.sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * Access to one app-store table through its counted database. Before the database is set up (no signed-in user)
 * the manager is null: open gives null and close and destory do nothing.
 */
abstract class StoreDBUtil {

	abstract CountedDatabase manager();

	SQLiteDatabase open() {
		CountedDatabase manager = manager();
		return manager == null ? null : manager.openDatabase();
	}

	void close() {
		CountedDatabase manager = manager();
		if (manager != null) {
			manager.closeDatabase();
		}
	}

	public void destory() {
		CountedDatabase manager = manager();
		if (manager != null) {
			manager.closeAll();
		}
	}
}
