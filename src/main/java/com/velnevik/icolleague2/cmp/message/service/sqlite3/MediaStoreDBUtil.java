package com.velnevik.icolleague2.cmp.message.service.sqlite3;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.velnevik.icolleague2.cmp.message.model.MimeType;
import com.velnevik.icolleague2.cmp.message.service.vo.FileListGroupUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.FileListItemUiVo;
import com.velnevik.icolleague2.cmp.message.service.vo.FileManagerListVo;
import com.velnevik.icolleague2.context.ICContext;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 从系统媒体库查本机的文档、图片、视频、音乐，供"选择文件"发送。
 */
public class MediaStoreDBUtil {

    private static final String[] DOC_MIME_TYPES = {"application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation", "text/plain",
            "application/zip"};

    private static MediaStoreDBUtil instance;

    private MediaStoreDBUtil() {
    }

    public static synchronized MediaStoreDBUtil getInstance() {
        if (instance == null) {
            instance = new MediaStoreDBUtil();
        }
        return instance;
    }

    private ArrayList<FileListItemUiVo> query(Uri uri, String selection, String[] args, MimeType mimeType) {
        ArrayList<FileListItemUiVo> list = new ArrayList<FileListItemUiVo>();
        ContentResolver resolver = ICContext.getInstance().getAndroidContext().getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, selection, args, MediaStore.MediaColumns.DATE_MODIFIED + " desc");
            while (cursor != null && cursor.moveToNext()) {
                FileListItemUiVo vo = MediaStoreFactory.getInstance().mediaToFileListItemUiVo(cursor, mimeType);
                if (vo.getFilePath() != null && new java.io.File(vo.getFilePath()).exists()) {
                    list.add(vo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private static FileManagerListVo single(String title, ArrayList<FileListItemUiVo> items) {
        ArrayList<FileListGroupUiVo> groups = new ArrayList<FileListGroupUiVo>();
        groups.add(new FileListGroupUiVo(FileListGroupUiVo.TimeType.TODAY, title));
        HashMap<Integer, ArrayList<FileListItemUiVo>> map = new HashMap<Integer, ArrayList<FileListItemUiVo>>();
        map.put(0, items);
        return new FileManagerListVo(groups, map);
    }

    public FileManagerListVo queryAllDocFile() {
        StringBuilder selection = new StringBuilder();
        for (int i = 0; i < DOC_MIME_TYPES.length; i++) {
            if (i > 0) {
                selection.append(" or ");
            }
            selection.append(MediaStore.Files.FileColumns.MIME_TYPE).append(" = ?");
        }
        ArrayList<FileListItemUiVo> items = query(MediaStore.Files.getContentUri("external"), selection.toString(),
                DOC_MIME_TYPES, MimeType.APPLICATION);
        return single("文档", items);
    }

    public FileManagerListVo queryAllPicFile() {
        return single("图片", query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, MimeType.IMAGE));
    }

    public ArrayList<FileListItemUiVo> queryAllVideoFile() {
        return query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, MimeType.VIDEO);
    }

    public ArrayList<FileListItemUiVo> queryAllMusicFile() {
        return query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, MimeType.APPLICATION);
    }
}
