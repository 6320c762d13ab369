package com.velnevik.icolleague2.cmp.appstore.service.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velnevik.icolleague2.cmp.appstore.model.AppMsgVo;

/**
 * 应用消息表的读写。数据库未打开（没有登录用户）时查询返回 0 或 null。
 */
public class AppMsgDBUtil extends StoreDBUtil {

	private static AppMsgDBUtil instance;

	private static final String MSG_COLUMNS = "message_id, app_code, app_name, title, content, url, send_time, is_read";

	private AppMsgDBUtil() {
	}

	public static synchronized AppMsgDBUtil getInstance() {
		if (instance == null) {
			instance = new AppMsgDBUtil();
		}
		return instance;
	}

	private AppMsgVo readMsg(Cursor cursor) {
		AppMsgVo vo = new AppMsgVo();
		vo.setMessageId(cursor.getString(0));
		vo.setAppCode(cursor.getString(1));
		vo.setAppName(cursor.getString(2));
		vo.setTitle(cursor.getString(3));
		vo.setContent(cursor.getString(4));
		vo.setUrl(cursor.getString(5));
		vo.setSendTime(cursor.getLong(6));
		vo.setRead(cursor.getInt(7) == 1);
		return vo;
	}

	/**
	 * 保存一条应用消息（同一 id 覆盖），并记到所属应用上
	 */
	public void addAppNoticeMessage(AppMsgVo vo) {
		if (vo == null) {
			return;
		}
		SQLiteDatabase db = open();
		if (db == null) {
			return;
		}
		try {
			ContentValues values = new ContentValues();
			values.put("message_id", vo.getMessageId());
			values.put("app_code", vo.getAppCode());
			values.put("app_name", vo.getAppName());
			values.put("title", vo.getTitle());
			values.put("content", vo.getContent());
			values.put("url", vo.getUrl());
			values.put("send_time", vo.getSendTime());
			values.put("is_read", vo.isRead() ? 1 : 0);
			db.insertWithOnConflict(AppStoreDBOpenHelper.APP_MSG_TBL, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		AppInfoDBUtil.getInstance().updateLatestMsg(vo.getAppCode(), vo.getMessageId());
	}

	public int queryUnreadNum() {
		SQLiteDatabase db = open();
		if (db == null) {
			return 0;
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT COUNT(*) FROM " + AppStoreDBOpenHelper.APP_MSG_TBL + " WHERE is_read = ?", new String[]{"0"});
			if (cursor.moveToFirst()) {
				return cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return 0;
	}

	public AppMsgVo queryLatestAppMessage() {
		return queryOne("SELECT " + MSG_COLUMNS + " FROM " + AppStoreDBOpenHelper.APP_MSG_TBL
				+ " ORDER BY send_time DESC LIMIT 1", null);
	}

	public AppMsgVo queryMessage(String msgId) {
		if (msgId == null) {
			return null;
		}
		return queryOne("SELECT " + MSG_COLUMNS + " FROM " + AppStoreDBOpenHelper.APP_MSG_TBL + " WHERE message_id = ?",
				new String[]{msgId});
	}

	private AppMsgVo queryOne(String sql, String[] args) {
		SQLiteDatabase db = open();
		if (db == null) {
			return null;
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, args);
			if (cursor.moveToFirst()) {
				return readMsg(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return null;
	}

	public void updateAppMsgReadStatus(String msgId, boolean readflag) {
		if (msgId == null) {
			return;
		}
		update(readflag, "message_id = ?", new String[]{msgId});
	}

	public void updateAllAppMsgRead() {
		update(true, null, null);
	}

	private void update(boolean read, String where, String[] args) {
		SQLiteDatabase db = open();
		if (db == null) {
			return;
		}
		try {
			ContentValues values = new ContentValues();
			values.put("is_read", read ? 1 : 0);
			db.update(AppStoreDBOpenHelper.APP_MSG_TBL, values, where, args);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
	}

	public void deleteAllMsg() {
		SQLiteDatabase db = open();
		if (db == null) {
			return;
		}
		try {
			db.delete(AppStoreDBOpenHelper.APP_MSG_TBL, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
	}

	@Override
	CountedDatabase manager() {
		return AppMsgManager.getInstance();
	}
}
