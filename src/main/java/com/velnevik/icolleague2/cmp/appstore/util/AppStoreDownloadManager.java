package com.velnevik.icolleague2.cmp.appstore.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用安装包的下载列表，记录保存在本地数据库 appstore_download.db 中
 */
public class AppStoreDownloadManager {

    private static final String DB_NAME = "appstore_download.db";
    private static final String DOWNLOAD_TBL = "downloadtbl";

    private static AppStoreDownloadManager instance;
    private final SQLiteOpenHelper helper;

    private AppStoreDownloadManager(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + DOWNLOAD_TBL + " (app_code TEXT PRIMARY KEY, app_name TEXT, "
                        + "download_url TEXT, save_path TEXT, total_size INTEGER DEFAULT 0, downloaded_size INTEGER DEFAULT 0, "
                        + "status INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + DOWNLOAD_TBL);
                onCreate(db);
            }
        };
    }

    public static synchronized AppStoreDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppStoreDownloadManager(context);
        }
        return instance;
    }

    /**
     * 清除下载列表
     */
    public synchronized void clearDb() {
        try {
            helper.getWritableDatabase().delete(DOWNLOAD_TBL, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
