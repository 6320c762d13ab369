package com.velnevik.icolleague2.cmp.appstore.service.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用商店数据库，每个用户一个文件，例如 u1_appstore_sqlite.db
 */
public class AppStoreDBOpenHelper extends SQLiteOpenHelper {

	public static final String APPSTORE_DB_NAME = "appstore_sqlite.db";

	public static final int VERSION = 1;

	public static final String APP_INFO_TBL = "appinfotbl";
	public static final String APP_MSG_TBL = "appmsgtbl";
	public static final String APP_TYPE_TBL = "apptypetbl";
	public static final String MODULE_TBL = "moduletbl";

	public AppStoreDBOpenHelper(Context context, String userId) {
		super(context, userId + "_" + APPSTORE_DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + APP_INFO_TBL + " (app_code TEXT PRIMARY KEY, app_name TEXT, icon_url TEXT, "
				+ "install_url TEXT, type_code TEXT, module_code TEXT, latest_msg_id TEXT, has_red_dot INTEGER DEFAULT 0, "
				+ "concerned INTEGER DEFAULT 0, push_enable INTEGER DEFAULT 0, sort INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + APP_MSG_TBL + " (message_id TEXT PRIMARY KEY, app_code TEXT, app_name TEXT, "
				+ "title TEXT, content TEXT, url TEXT, send_time INTEGER DEFAULT 0, is_read INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + APP_TYPE_TBL + " (type_code TEXT PRIMARY KEY, type_name TEXT, sort INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + MODULE_TBL + " (module_code TEXT PRIMARY KEY, module_name TEXT, sort INTEGER DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + APP_INFO_TBL);
		db.execSQL("DROP TABLE IF EXISTS " + APP_MSG_TBL);
		db.execSQL("DROP TABLE IF EXISTS " + APP_TYPE_TBL);
		db.execSQL("DROP TABLE IF EXISTS " + MODULE_TBL);
		onCreate(db);
	}
}
