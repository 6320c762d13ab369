/*
 * Builds a multipart form POST that uploads image files for information publishing. The request
 * carries upload progress to a UI listener. Each path in the list becomes a file part, and one
 * more text part marks the upload type. The built body is passed through ProgressHelper with the
 * listener and posted to the upload URL, with the cached token and an api-ver header. getRequest
 * and addHeader both work on the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.FileUtil;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.icolleague2.utils.net.listen.UIProgressListener;
import com.velnevik.icolleague2.utils.net.progress.ProgressHelper;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZInformationPublishUploadImgRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    @SuppressWarnings("unused")
	public BLDZInformationPublishUploadImgRequest(ArrayList<String> fileList, UIProgressListener uiProgressRequestListener) {
        RequestBody requestBody;
        try {
            MultipartBody.Builder multiBodyBuilder = new MultipartBody.Builder();
            multiBodyBuilder.setType(MultipartBody.FORM);
            // Each path in the list gives one part, all with the same field name "file". The file
            // name is the part's filename, and the MIME type comes from FileUtil, so two images
            // produce two "file" parts.
            for (int i = 0; i < fileList.size(); i++) {
                File f = new File(fileList.get(i));
                String type = FileUtil.getMIMEType(f);
                RequestBody fileBody = RequestBody.create(MediaType.parse(type), f);
                multiBodyBuilder.addFormDataPart("file", f.getName(), fileBody);
            }
            // This text part is added after all the file parts, so it comes last in the body.
            multiBodyBuilder.addFormDataPart("fileType","information");
            requestBody = multiBodyBuilder.build();
            // The multipart body is handed to ProgressHelper together with the listener, and the
            // object it returns is what gets posted.
            rqtBuilder = new Request.Builder().tag(getClass().getSimpleName()).url(BLDZInformationApi.getInformationUploadUrl()).post(ProgressHelper.addProgressRequestListener(requestBody, uiProgressRequestListener));
            addHeader("Authorization", BLDZCacheUtil.getToken( "icry_token"));
            addHeader("api-ver","5.26");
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
