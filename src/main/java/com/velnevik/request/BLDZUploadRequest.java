/*
 * Builds a multipart upload of local files to the file-upload address, one "file" part per path in
 * list order. The cached token is sent as Authorization, and the body is passed through
 * ProgressHelper with the caller's listener. Construction exceptions are rethrown rather than
 * printed, so a constructed instance always holds a builder.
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

public class BLDZUploadRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZUploadRequest(ArrayList<String> urlList, UIProgressListener uiProgressRequestListener) {
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);

            // No other part is added, so an empty urlList makes builder.build() throw, which the
            // constructor rethrows as IllegalStateException.
            for (int i = 0; i < urlList.size(); i++) {
                File file = new File(urlList.get(i));
                String mimeType = FileUtil.getMIMEType(file);
                // The file is opened only when OkHttp writes the body, so a missing path surfaces
                // at send time, not here. An unreadable MIME string makes MediaType.parse return
                // null, and the part then has no Content-Type.
                RequestBody fileBody = RequestBody.create(MediaType.parse(mimeType), file);
                builder.addFormDataPart("file", file.getName(), fileBody);
            }

            RequestBody body = builder.build();
            rqtBuilder = new Request.Builder().tag(this.getClass().getSimpleName()).url(BLDZConfigUtil.getInst().getFileUploadUrl()).post(ProgressHelper.addProgressRequestListener(body, uiProgressRequestListener));
            // A null token makes addHeader throw, so construction fails as a whole instead of
            // yielding a request without Authorization.
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            throw new IllegalStateException("Failed to build upload request", e);
        }
    }

    @Override
    public Request getRequest() {
        // rqtBuilder is never null here, since any exception during construction escapes as
        // IllegalStateException.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
