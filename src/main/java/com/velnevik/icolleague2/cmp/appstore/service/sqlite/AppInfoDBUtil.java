package com.velnevik.icolleague2.cmp.appstore.service.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velnevik.icolleague2.cmp.appstore.model.AppInfoVo;
import com.velnevik.icolleague2.cmp.appstore.model.ModuleVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用信息表的读写。数据库未打开（没有登录用户）时查询返回空列表或 null。
 */
public class AppInfoDBUtil extends StoreDBUtil {

	private static AppInfoDBUtil instance;

	private static final String APP_COLUMNS = "app_code, app_name, icon_url, install_url, type_code, module_code, "
			+ "latest_msg_id, has_red_dot, concerned, push_enable, sort";

	private AppInfoDBUtil() {
	}

	public static synchronized AppInfoDBUtil getInstance() {
		if (instance == null) {
			instance = new AppInfoDBUtil();
		}
		return instance;
	}

	private AppInfoVo readApp(Cursor cursor) {
		AppInfoVo vo = new AppInfoVo();
		vo.setAppCode(cursor.getString(0));
		vo.setAppName(cursor.getString(1));
		vo.setIconUrl(cursor.getString(2));
		vo.setInstallUrl(cursor.getString(3));
		vo.setTypeCode(cursor.getString(4));
		vo.setModuleCode(cursor.getString(5));
		vo.setLatestMsgID(cursor.getString(6));
		vo.setHasRedDot(cursor.getInt(7) == 1);
		vo.setConcerned(cursor.getInt(8) == 1);
		vo.setPushEnable(cursor.getInt(9) == 1);
		vo.setSort(cursor.getInt(10));
		return vo;
	}

	private List<AppInfoVo> queryApps(String where, String[] args) {
		List<AppInfoVo> list = new ArrayList<>();
		SQLiteDatabase db = open();
		if (db == null) {
			return list;
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT " + APP_COLUMNS + " FROM " + AppStoreDBOpenHelper.APP_INFO_TBL + " WHERE " + where
					+ " ORDER BY sort", args);
			while (cursor.moveToNext()) {
				list.add(readApp(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	public List<AppInfoVo> queryAllConcernedApps() {
		return queryApps("concerned = ?", new String[]{"1"});
	}

	/**
	 * 有关注应用的模块，按模块顺序
	 */
	public List<ModuleVo> queryAllConcernedModules() {
		List<ModuleVo> list = new ArrayList<>();
		SQLiteDatabase db = open();
		if (db == null) {
			return list;
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT DISTINCT m.module_code, m.module_name, m.sort FROM " + AppStoreDBOpenHelper.MODULE_TBL
					+ " m INNER JOIN " + AppStoreDBOpenHelper.APP_INFO_TBL + " a ON a.module_code = m.module_code WHERE a.concerned = ?"
					+ " ORDER BY m.sort", new String[]{"1"});
			while (cursor.moveToNext()) {
				ModuleVo vo = new ModuleVo();
				vo.setModuleCode(cursor.getString(0));
				vo.setModuleName(cursor.getString(1));
				vo.setSort(cursor.getInt(2));
				list.add(vo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
		return list;
	}

	/**
	 * 允许推送且已收到过消息的应用
	 */
	public List<AppInfoVo> queryPushEnableAndGotMsgApps() {
		return queryApps("push_enable = ? AND latest_msg_id IS NOT NULL AND latest_msg_id <> ''", new String[]{"1"});
	}

	public AppInfoVo queryAppInfo(String appCode) {
		if (appCode == null) {
			return null;
		}
		List<AppInfoVo> list = queryApps("app_code = ?", new String[]{appCode});
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 记下应用最新的一条消息并亮起小红点
	 */
	public void updateLatestMsg(String appCode, String msgId) {
		SQLiteDatabase db = open();
		if (db == null || appCode == null) {
			return;
		}
		try {
			ContentValues values = new ContentValues();
			values.put("latest_msg_id", msgId);
			values.put("has_red_dot", 1);
			db.update(AppStoreDBOpenHelper.APP_INFO_TBL, values, "app_code = ?", new String[]{appCode});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
	}

	/**
	 * @param readflag true 表示已读，小红点熄灭
	 */
	public void updateAppRedDotStatus(String appCode, boolean readflag) {
		SQLiteDatabase db = open();
		if (db == null || appCode == null) {
			return;
		}
		try {
			ContentValues values = new ContentValues();
			values.put("has_red_dot", readflag ? 0 : 1);
			db.update(AppStoreDBOpenHelper.APP_INFO_TBL, values, "app_code = ?", new String[]{appCode});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
	}

	@Override
	CountedDatabase manager() {
		return AppInfoManager.getInstance();
	}
}
