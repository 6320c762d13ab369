/*
 * Builds an authorized multipart form POST that uploads one local file to the configured upload
 * URL. The file part is named file and carries the file's own name and a MIME type from
 * FileUtil.getMIMEType. A fixed fileType field of information is sent with it. Everything is
 * prepared in the constructor, and any failure there is rethrown as IllegalStateException.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import com.velnevik.icolleague2.utils.FileUtil;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZSpecialColumnRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZSpecialColumnRequest(String imageurl) {

        try {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // The path is not checked here; OkHttp reads the file when the body is written, not at
            // construction.
            File file = new File(imageurl);
            String mime = FileUtil.getMIMEType(file);
            RequestBody imageBody = RequestBody.create(MediaType.parse(mime), file);
            builder.addFormDataPart("file", file.getName(), imageBody);
            builder.addFormDataPart("fileType", "information");
            RequestBody requestBody = builder.build();
            rqtBuilder = new Request.Builder()
                    .tag(this.getClass().getSimpleName())
                    .url(BLDZConfigUtil.getInst().getUploadfile())
                    .post(requestBody);
            // The token is read from the cache under icry_token at construction time.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        }catch (Exception e){
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Request getRequest() {
        // Each call builds a new Request from the stored builder, including headers added through
        // addHeader.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
