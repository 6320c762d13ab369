package com.velnevik.icolleague2.cmp.message.service.core;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velnevik.icolleague2.cmp.message.service.entity.DownloadEntityStatus;
import com.velnevik.icolleague2.cmp.message.service.entity.SendEntityStatus;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceMessage;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceMessageSubject;
import com.velnevik.icolleague2.cmp.message.service.resource.ResourceTaskMethod;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.AttachDBManager;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBOpenHelper;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.MessageDBUtil;

/**
 * 附件任务的进度与结果：先更新本地库（下载成功记下文件和状态，上传失败把消息标为发送失败），
 * 再在主线程通知 ResourceMessageSubject 的观察者。
 */
public class TaskMessageProcessor {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void processResourceTaskFinished(final ResourceMessage resourceMessage) {
        try {
            if (ResourceTaskMethod.DOWNLOAD.equals(resourceMessage.getMethod())) {
                updateAttachDownload(resourceMessage);
            } else if (ResourceTaskMethod.UPLOAD.equals(resourceMessage.getMethod()) && !resourceMessage.isSuccess()
                    && !TextUtils.isEmpty(resourceMessage.getMessageId())) {
                MessageDBUtil.getInstance().updateSendMessage(resourceMessage.getMessageId(), resourceMessage.getMessageId(),
                        System.currentTimeMillis(), SendEntityStatus.SEND_FAIL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyOnMainThread(resourceMessage);
    }

    public void processResourceTaskProgress(ResourceMessage resourceMessage) {
        notifyOnMainThread(resourceMessage);
    }

    private void notifyOnMainThread(final ResourceMessage resourceMessage) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ResourceMessageSubject.getInstance().notifyObservers(resourceMessage);
            }
        });
    }

    private void updateAttachDownload(ResourceMessage message) {
        String attachId = TextUtils.isEmpty(message.getTempAttachId()) ? message.getAttachId() : message.getTempAttachId();
        if (TextUtils.isEmpty(attachId)) {
            return;
        }
        ContentValues values = new ContentValues();
        if (message.isSuccess()) {
            values.put("download_status", DownloadEntityStatus.DOWNLOAD_SUCCESS.getValue());
            values.put("file_path", message.getSourceFilePath());
        } else {
            values.put("download_status", DownloadEntityStatus.DOWNLOAD_FAIL.getValue());
        }
        try {
            SQLiteDatabase db = AttachDBManager.getInstance().openDatabase();
            db.update(MessageDBOpenHelper.ATTACH_TBL, values, "attach_id = ?", new String[]{attachId});
        } finally {
            AttachDBManager.getInstance().closeDatabase();
        }
    }
}
