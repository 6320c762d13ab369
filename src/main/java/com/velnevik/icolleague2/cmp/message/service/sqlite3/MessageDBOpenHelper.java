/*
 * Opens the message database through SQLiteOpenHelper: the default constructor uses
 * MESSAGE_DB_NAME and VERSION. Creation is handed to ORMOpenHelper.createTables, and upgrades go
 * to ORMOpenHelper.upgradeTables with the names from TableOpenHelper. A static check reports
 * whether a per-user database file exists on disk.
 */
package com.velnevik.icolleague2.cmp.message.service.sqlite3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.CacheUtil;

import java.io.File;

public class MessageDBOpenHelper extends SQLiteOpenHelper {

    /**
     * Not final, so whatever value it holds when a helper is constructed names the file opened;
     * changing it later does not affect helpers already built.
     */
    public static String MESSAGE_DB_NAME = "message_cmp_sqlite.db";

    /**
     * SQLiteOpenHelper compares this with the version stored in the file on open. Raising it runs
     * onUpgrade for existing files; a new file runs onCreate instead.
     */
    public static final int VERSION = 6;

    public static final String MESSAGE_TBL = "messagetbl";
    public static final String ATTACH_TBL = "attachtbl";
    public static final String CHAT_ROOM_TBL = "chatroomtbl";
    public static final String CHATMEMBER_TBL = "chatmembertbl";
    public static final String MESSAGE_HISTORY_TBL = "message_history_tbl";

    public static final String TEMPLET_MESSAGE_DB_NAME = "message_cmp_sqlite.db";

    public MessageDBOpenHelper(Context context) {
        super(context, MESSAGE_DB_NAME, null, VERSION);
    }

    /**
     * @param context
     *            本地化资源的上下文对象
     * @param name
     *            数据库名称
     * @param factory
     *            查询数据库的cursor工厂
     * @param version
     *            数据库版本号
     */
    public MessageDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ORMOpenHelper.createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the four names from getTableNames are passed, so message_history_tbl is not among
        // them; oldVersion and newVersion are not used.
        String[] tableNames = TableOpenHelper.getTableNames();
        ORMOpenHelper.upgradeTables(db, tableNames);

    }

    /**
     * 如果数据库存在返回true
     * @return   boolean
     */
    public static boolean isDatabaseExists() {
        boolean isExist = false;
        String userId = CacheUtil.getInstance().getUserId();
        Context context = ICContext.getInstance().getAndroidContext();
        if(TextUtils.isEmpty(userId) || null == context){
            return isExist;
        }
        // Looks for "<userId>_message_cmp_sqlite.db" in the app's database directory; for example,
        // user "u7" gives u7_message_cmp_sqlite.db. An empty user id or a null context returns
        // false.
        String dbName = userId + "_" + TEMPLET_MESSAGE_DB_NAME;
        File  databasePath = context.getDatabasePath(dbName);
        if(null != databasePath && databasePath.exists() )
        {
            isExist = true;
        }
        return isExist;
    }
}
