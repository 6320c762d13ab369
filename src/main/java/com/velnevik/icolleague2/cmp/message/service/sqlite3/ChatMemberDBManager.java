package com.velnevik.icolleague2.cmp.message.service.sqlite3;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 共享一个 SQLiteDatabase 连接：openDatabase 与 closeDatabase 成对调用，最后一个使用者关闭时才真正关闭数据库。
 * 使用前须先调用 initializeInstance。
 */
public class ChatMemberDBManager {

    private int openCounter;

    private static ChatMemberDBManager instance;
    private static SQLiteOpenHelper databaseHelper;
    private SQLiteDatabase database;

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new ChatMemberDBManager();
        } else if (databaseHelper != helper && instance.openCounter == 0) {
            // 切换用户时换成新的数据库帮助类
            instance.database = null;
        }
        databaseHelper = helper;
    }

    public static synchronized ChatMemberDBManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(ChatMemberDBManager.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        openCounter++;
        if (openCounter == 1 || database == null || !database.isOpen()) {
            database = databaseHelper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (openCounter > 0) {
            openCounter--;
        }
        if (openCounter == 0 && database != null) {
            database.close();
            database = null;
        }
    }
}
