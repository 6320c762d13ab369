package com.velnevik.icolleague2.cmp.message.service.sqlite3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 建表与升级。升级时把旧表改名，按新结构重建，再把新旧表都有的列拷回去，最后删掉旧表，
 * 这样新加的列不会丢掉已有的数据。
 */
public class ORMOpenHelper {

    private static final String TEMP_SUFFIX = "_temp";

    public static void createTables(SQLiteDatabase db) {
        db.execSQL(TableOpenHelper.MESSAGE_TBL_SQL);
        db.execSQL(TableOpenHelper.ATTACH_TBL_SQL);
        db.execSQL(TableOpenHelper.CHATROOM_TBL_SQL);
        db.execSQL(TableOpenHelper.CHATMEMBER_TBL_SQL);
        db.execSQL(TableOpenHelper.MESSAGE_HISTORY_TBL_SQL);
    }

    public static void upgradeTables(SQLiteDatabase db, String[] tableNames) {
        db.beginTransaction();
        try {
            for (String tableName : tableNames) {
                String createSql = getCreateSql(tableName);
                if (createSql == null) {
                    continue;
                }
                if (!tableExists(db, tableName)) {
                    db.execSQL(createSql);
                    continue;
                }
                String tempName = tableName + TEMP_SUFFIX;
                db.execSQL("drop table if exists " + tempName);
                db.execSQL("alter table " + tableName + " rename to " + tempName);
                db.execSQL(createSql);
                List<String> oldColumns = getColumns(db, tempName);
                List<String> newColumns = getColumns(db, tableName);
                oldColumns.retainAll(newColumns);
                if (!oldColumns.isEmpty()) {
                    StringBuilder cols = new StringBuilder();
                    for (String c : oldColumns) {
                        if (cols.length() > 0) {
                            cols.append(",");
                        }
                        cols.append(c);
                    }
                    db.execSQL("insert into " + tableName + " (" + cols + ") select " + cols + " from " + tempName);
                }
                db.execSQL("drop table if exists " + tempName);
            }
            // 不在升级列表里的表（如历史会话表）只需保证存在
            db.execSQL(TableOpenHelper.MESSAGE_HISTORY_TBL_SQL);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static String getCreateSql(String tableName) {
        if (MessageDBOpenHelper.MESSAGE_TBL.equals(tableName)) {
            return TableOpenHelper.MESSAGE_TBL_SQL;
        } else if (MessageDBOpenHelper.ATTACH_TBL.equals(tableName)) {
            return TableOpenHelper.ATTACH_TBL_SQL;
        } else if (MessageDBOpenHelper.CHAT_ROOM_TBL.equals(tableName)) {
            return TableOpenHelper.CHATROOM_TBL_SQL;
        } else if (MessageDBOpenHelper.CHATMEMBER_TBL.equals(tableName)) {
            return TableOpenHelper.CHATMEMBER_TBL_SQL;
        } else if (MessageDBOpenHelper.MESSAGE_HISTORY_TBL.equals(tableName)) {
            return TableOpenHelper.MESSAGE_HISTORY_TBL_SQL;
        }
        return null;
    }

    private static boolean tableExists(SQLiteDatabase db, String tableName) {
        Cursor cursor = db.rawQuery("select count(*) from sqlite_master where type = ? and name = ?",
                new String[]{"table", tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> getColumns(SQLiteDatabase db, String tableName) {
        List<String> columns = new ArrayList<String>();
        Cursor cursor = db.rawQuery("pragma table_info(" + tableName + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
