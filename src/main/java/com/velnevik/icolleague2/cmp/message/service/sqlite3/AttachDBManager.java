package com.velnevik.icolleague2.cmp.message.service.sqlite3;

import android.database.sqlite.SQLiteOpenHelper;

import com.velnevik.icolleague2.cmp.appstore.service.sqlite.CountedDatabase;

/**
 * 共享一个 SQLiteDatabase 连接：openDatabase 与 closeDatabase 成对调用，最后一个使用者关闭时才真正关闭数据库。
 * 使用前须先调用 initializeInstance。
 */
public class AttachDBManager extends CountedDatabase {

    private static AttachDBManager instance;

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new AttachDBManager();
        }
        // 切换用户时换成新的数据库帮助类
        instance.setHelper(helper);
    }

    public static synchronized AttachDBManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(AttachDBManager.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }
}
