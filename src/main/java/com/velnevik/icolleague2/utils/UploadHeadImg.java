package com.velnevik.icolleague2.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a head picture for a group chat (CHAT) or a user (USER) as multipart fields id, req
 * ("cht"/"usr") and filename. Run it on a worker thread; the TaskResult is called on that thread.
 */
public class UploadHeadImg implements Runnable {

    public enum ReqType {
        CHAT("cht"), USER("usr");

        private final String req;

        ReqType(String req) {
            this.req = req;
        }

        public String getReq() {
            return req;
        }
    }

    private final String id;
    private final String filePath;
    private final ReqType reqType;
    private TaskResult taskResult;

    public UploadHeadImg(String id, String filePath, ReqType reqType) {
        this.id = id;
        this.filePath = filePath;
        this.reqType = reqType;
    }

    public void setTaskResult(TaskResult taskResult) {
        this.taskResult = taskResult;
    }

    @Override
    public void run() {
        try {
            File file = filePath == null ? null : new File(filePath);
            if (file == null || !file.isFile()) {
                throw new FileNotFoundException(String.valueOf(filePath));
            }
            String url = reqType == ReqType.USER
                    ? ConfigUtil.getInst().getUploadContactHeadUrl(id)
                    : ConfigUtil.getInst().getUploadChatHeadUrl(id);
            RequestBody fileBody = RequestBody.create(MediaType.parse(FileUtil.getMIMEType(file)), file);
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("id", id == null ? "" : id)
                    .addFormDataPart("req", reqType.getReq())
                    .addFormDataPart("filename", file.getName(), fileBody)
                    .build();
            Request request = new Request.Builder().url(url).post(body).tag(getClass().getSimpleName()).build();
            Response response = ICHttpClient.getInstance().getClient().newCall(request).execute();
            try {
                String responseString = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    throw new IOException("upload failed: HTTP " + response.code() + " " + response.message());
                }
                if (taskResult != null) {
                    taskResult.taskResult(responseString, response.code(), response.message());
                }
            } finally {
                response.close();
            }
        } catch (Exception e) {
            if (taskResult != null) {
                taskResult.taskResultFail(e);
            }
        }
    }
}
