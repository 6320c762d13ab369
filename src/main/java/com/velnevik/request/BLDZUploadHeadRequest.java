/*
 * Builds a multipart form upload for the head-image address: a "logoType" field from uploadType,
 * then one "file" part per local path. The body is passed to ProgressHelper with the given
 * listener, and the cached token is sent as Authorization.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.FileUtil;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.icolleague2.utils.net.listen.UIProgressListener;
import com.velnevik.icolleague2.utils.net.progress.ProgressHelper;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * @Description 上传头像接口
 */
public class BLDZUploadHeadRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZUploadHeadRequest(ArrayList<String> urlList, String uploadType, UIProgressListener uiProgressRequestListener) {
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // This field is always added, so an empty urlList still yields a valid one-part body
            // rather than the empty-multipart failure.
            builder.addFormDataPart("logoType", uploadType);

            for (int i = 0; i < urlList.size(); i++) {
                // Each entry is read as a filesystem path. Parts keep list order and all share the
                // name "file", so two paths give two "file" parts after "logoType".
                File file = new File(urlList.get(i));
                String mimeType = FileUtil.getMIMEType(file);
                // If MediaType.parse cannot read the MIME string, it returns null and the part
                // goes out without a Content-Type. The file is only read when the body is written.
                RequestBody fileBody = RequestBody.create(MediaType.parse(mimeType), file);
                builder.addFormDataPart("file", file.getName(), fileBody);
            }

            RequestBody body = builder.build();
            rqtBuilder = new Request.Builder().tag(this.getClass().getSimpleName()).url(BLDZConfigUtil.getInst().getUploadHeadUrl()).post(ProgressHelper.addProgressRequestListener(body, uiProgressRequestListener));
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
