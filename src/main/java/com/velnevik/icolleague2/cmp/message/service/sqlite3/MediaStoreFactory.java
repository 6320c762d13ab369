package com.velnevik.icolleague2.cmp.message.service.sqlite3;

import android.database.Cursor;
import android.provider.MediaStore;

import com.velnevik.icolleague2.cmp.message.model.MimeType;
import com.velnevik.icolleague2.cmp.message.service.vo.FileListItemUiVo;

/**
 * 把附件表或系统媒体库的一行转成文件列表的一项。
 */
public class MediaStoreFactory {

    private static MediaStoreFactory instance;

    private MediaStoreFactory() {
    }

    public static synchronized MediaStoreFactory getInstance() {
        if (instance == null) {
            instance = new MediaStoreFactory();
        }
        return instance;
    }

    private static String getString(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 ? null : c.getString(i);
    }

    private static long getLong(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        return i < 0 ? 0 : c.getLong(i);
    }

    /**
     * attachtbl 的一行；date 为加入时间（毫秒）。
     */
    public FileListItemUiVo attachToFileListItemUiVo(Cursor cursor) {
        FileListItemUiVo vo = new FileListItemUiVo();
        vo.setAttachId(getString(cursor, "attach_id"));
        vo.setFileName(getString(cursor, "file_name"));
        vo.setFilePath(getString(cursor, "file_path"));
        vo.setFileSize(getLong(cursor, "file_size"));
        vo.setDate(String.valueOf(getLong(cursor, "add_time")));
        int mimeIndex = cursor.getColumnIndex("mime_type");
        vo.setMimeType(MessageFactory.getInstance().getMimeType(mimeIndex < 0 ? 0 : cursor.getInt(mimeIndex)));
        return vo;
    }

    /**
     * 系统媒体库（MediaStore.Files / Images / Video / Audio）的一行；date 为修改时间（毫秒）。
     */
    public FileListItemUiVo mediaToFileListItemUiVo(Cursor cursor, MimeType mimeType) {
        FileListItemUiVo vo = new FileListItemUiVo();
        String path = getString(cursor, MediaStore.MediaColumns.DATA);
        vo.setFilePath(path);
        String name = getString(cursor, MediaStore.MediaColumns.DISPLAY_NAME);
        if (name == null && path != null) {
            name = new java.io.File(path).getName();
        }
        vo.setFileName(name);
        vo.setFileSize(getLong(cursor, MediaStore.MediaColumns.SIZE));
        vo.setDate(String.valueOf(getLong(cursor, MediaStore.MediaColumns.DATE_MODIFIED) * 1000L));
        vo.setMimeType(mimeType);
        return vo;
    }
}
