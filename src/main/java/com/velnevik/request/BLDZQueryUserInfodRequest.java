/*
 * Builds a multipart form POST carrying one user id to the user info URL from BLDZContactsApi;
 * unlike the token-based requests, it adds no Authorization header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZContactsApi;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 查询个人用户信息
 */
public class BLDZQueryUserInfodRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZQueryUserInfodRequest(String userId) {
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Sent as the multipart form field "uid", with the type set to multipart/form-data.
            builder.addFormDataPart("uid", userId);
            RequestBody formBody = builder.build();
            // The URL comes from a static call on BLDZContactsApi rather than from the config
            // singleton.
            rqtBuilder = new Request.Builder().url(BLDZContactsApi.getUserInfoUrl())
                    .post(formBody)
                    .tag(this.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    /**
     * Headers added here reach only the requests that getRequest builds afterwards.
     */
    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
