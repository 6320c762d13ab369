/*
 * Reads and writes rows of the attachtbl table through one MessageDBOpenHelper. getInstance builds
 * the singleton on first use, and init takes the Android context from ICContext, so that context
 * must be set before the first call. Every method is synchronized, opens a database for one
 * operation and closes it in finally. Exceptions become a default return: -1 for writes, an empty
 * value object or an empty file list for reads. The two list queries return the same shape: a
 * single group titled 全部, with all matching rows, newest first, under map key 0.
 */
package com.velnevik.icolleague2.cmp.message.service.sqlite3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velnevik.icolleague2.cmp.message.service.entity.AttachEntity;
import com.velnevik.icolleague2.cmp.message.service.util.TimeUtil;
import com.velnevik.icolleague2.cmp.message.service.vo.AttachUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.FileListGroupUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.FileListItemUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.FileManagerListVo;
import com.velnevik.icolleague2.context.ICContext;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 附件db访问入口
 */
public class AttachDBUtil extends BaseDBUtil {

	private Context context;
	private MessageDBOpenHelper helper;

	private AttachDBUtil() {

	}

	/**
	 * The class-level lock ensures two threads cannot both create and init an instance.
	 */
	public static synchronized AttachDBUtil getInstance() {
		if (attachInstance == null) {
			attachInstance = new AttachDBUtil();
			attachInstance.init();
		}
		return attachInstance;
	}

	private void init() {
		// init runs only inside getInstance, so the context and helper are fixed after the first
		// call.
		context = ICContext.getInstance().getAndroidContext();
		helper = new MessageDBOpenHelper(context);
	}

	/**
	 * 插入附件信息
	 */
	public synchronized long addAttach(AttachEntity attach) {
		// Stays -1 when an exception is caught; SQLiteDatabase.insert itself also returns -1 on
		// failure, and otherwise the new row id.
		long resultValue = -1;
		ContentValues values = AttachFactory.getInstance().buildContentValues(attach);
		SQLiteDatabase db = null;
		try {
			// Each call opens and closes the helper's one shared database handle, so the methods run one
			// at a time.
			db = helper.getWritableDatabase();
			resultValue = db.insert("attachtbl", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return resultValue;
	}

	/**
	 * Replaces the attach_id tempAttachId with attachId. Returns the number of rows changed, 0
	 * when no row had the temporary id, or -1 when an exception was caught.
	 */
	public synchronized int updateAttach(String tempAttachId, String attachId) {
		int resultValue = -1;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			String whereClause = " attach_id = ? ";
			ContentValues values = new ContentValues();
			values.put("attach_id", attachId);
			resultValue = db.update("attachtbl", values, whereClause, new String[] { tempAttachId });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return resultValue;
	}

	/**
	 * 根据attachId查附件对象
	 */
	public synchronized AttachUiVo queryAttachById(String attachId) {
		// Never returns null: with no helper, no matching row or an exception, the caller gets an
		// empty AttachUiVo, so callers must check its fields rather than the reference.
		AttachUiVo attachUiVo = new AttachUiVo();
		if (helper != null) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = helper.getReadableDatabase();
				String whereClause = " attach_id = ? ";
				// A null column list returns every column in table order, and bulidAttachUiVo
				// reads them by position 0 to 8, so the table's column order must match that
				// reader.
				cursor = db.query("attachtbl", null, whereClause, new String[] { attachId }, null, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					// If several rows share the id, each overwrites the previous one, so the last
					// row read wins.
					while (cursor.moveToNext()) {
						attachUiVo = AttachFactory.getInstance().bulidAttachUiVo(cursor);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}
		}
		return attachUiVo;
	}

	// 查看全部文件数据
	public synchronized FileManagerListVo queryAttachByTime() {

		// 设置标题
		ArrayList<FileListGroupUiVo> groupList = new ArrayList<FileListGroupUiVo>();
		groupList.add(new FileListGroupUiVo(FileListGroupUiVo.TimeType.TODAY, "全部"));

		ArrayList<FileListItemUiVo> toDay = new ArrayList<FileListItemUiVo>();

		// 根据标题的类型进行列表的数据添加
		HashMap<Integer, ArrayList<FileListItemUiVo>> listHashMap = new HashMap<Integer, ArrayList<FileListItemUiVo>>();

		AttachUiVo attachUiVo = new AttachUiVo();

		if (helper != null) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = helper.getReadableDatabase();

				// Sorted by add_time descending, so the newest attachment comes first.
				cursor = db.query("attachtbl", null, null, null, null, null, " add_time DESC ");
				if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						FileListItemUiVo fileListItemUiVo = MediaStoreFactory.getInstance().attachToFileListItemUiVo(cursor);

						// 获取到日期
						String time = fileListItemUiVo.getDate();
						String compareTime = TimeUtil.compareTime(Long.parseLong(time), 1);
						toDay.add(fileListItemUiVo);
					}

					// The list enters the map only after the whole cursor is read. An exception on
					// any row, such as a date that Long.parseLong cannot read, leaves the map with
					// no key 0 at all.
					listHashMap.put(0, toDay);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}

				if (db != null) {
					db.close();
				}
			}
		}
		// On an empty table, a missing helper or an error, the group title is still returned,
		// paired with an empty map.
		return new FileManagerListVo(groupList, listHashMap);
	}

	// 查询所有图片的文件
	public synchronized FileManagerListVo queryPicAttachByTime() {

		// 设置标题
		ArrayList<FileListGroupUiVo> groupList = new ArrayList<FileListGroupUiVo>();
		groupList.add(new FileListGroupUiVo(FileListGroupUiVo.TimeType.TODAY, "全部"));

		ArrayList<FileListItemUiVo> toDay = new ArrayList<FileListItemUiVo>();

		// 根据标题的类型进行列表的数据添加
		HashMap<Integer, ArrayList<FileListItemUiVo>> listHashMap = new HashMap<Integer, ArrayList<FileListItemUiVo>>();

		AttachUiVo attachUiVo = new AttachUiVo();

		if (helper != null) {
			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = helper.getReadableDatabase();
				String selective = "mime_type = ? ";
				// Only rows whose mime_type is 2 are read; AttachFactory.getMimeType maps the
				// stored value 2 to IMAGE.
				String[] selectiveArgs = { "2" };
				cursor = db.query("attachtbl", null, selective, selectiveArgs, null, null, " add_time DESC ");
				if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						FileListItemUiVo fileListItemUiVo = MediaStoreFactory.getInstance().attachToFileListItemUiVo(cursor);

						// 获取到日期
						String time = fileListItemUiVo.getDate();
						String compareTime = TimeUtil.compareTime(Long.parseLong(time), 1);
						toDay.add(fileListItemUiVo);
					}

					// As with the full list, the picture list enters the map only once every row
					// has been read.
					listHashMap.put(0, toDay);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}
		}
		return new FileManagerListVo(groupList, listHashMap);
	}

}
