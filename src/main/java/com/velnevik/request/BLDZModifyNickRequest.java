/*
 * Sends a single userName field as multipart form data in an authenticated POST to the URL from
 * BLDZContactsApi.getUpdateUserInfo.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZContactsApi;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZModifyNickRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZModifyNickRequest(String nickName) {
        try {
            // The multipart type is set to form data instead of OkHttp's default multipart/mixed.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // MultipartBody.Builder.build on the next line needs at least one part, and this form
            // part is the only one.
            builder.addFormDataPart("userName", nickName);
            RequestBody body = builder.build();
            rqtBuilder = new Request.Builder()
                    .url(BLDZContactsApi.getUpdateUserInfo())
                    .post(body)
                    .tag(getClass().getSimpleName());
            // Only Authorization is set here; the Content-Type header with its boundary comes from
            // the multipart body itself.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
