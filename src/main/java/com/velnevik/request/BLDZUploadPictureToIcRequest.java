package com.velnevik.request;

import com.velnevik.icolleague2.utils.FileUtil;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 上传头像到IC：a multipart form posted to the given url. Each entry of params becomes one part
 * in the map's order; a value that is a File or a list of Files becomes file parts under that
 * name, any other value a text part.
 */
public class BLDZUploadPictureToIcRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZUploadPictureToIcRequest(Map<String, Object> params, String url) {
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof File) {
                    addFilePart(builder, entry.getKey(), (File) value);
                } else if (value instanceof List) {
                    for (Object item : (List<?>) value) {
                        if (item instanceof File) {
                            addFilePart(builder, entry.getKey(), (File) item);
                        } else if (item != null) {
                            builder.addFormDataPart(entry.getKey(), item.toString());
                        }
                    }
                } else if (value != null) {
                    builder.addFormDataPart(entry.getKey(), value.toString());
                }
            }
            rqtBuilder = new Request.Builder().url(url).post(builder.build()).tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void addFilePart(MultipartBody.Builder builder, String name, File file) {
        RequestBody fileBody = RequestBody.create(MediaType.parse(FileUtil.getMIMEType(file)), file);
        builder.addFormDataPart(name, file.getName(), fileBody);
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
