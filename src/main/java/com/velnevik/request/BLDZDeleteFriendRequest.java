/*
 * Builds a multipart form POST carrying one uid field to the friend deletion URL from the contacts
 * API. Unlike the JSON requests, it sets no headers and leaves any to callers of addHeader.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZContactsApi;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZDeleteFriendRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZDeleteFriendRequest(String uid) {
        try {
            // With MultipartBody.FORM the body is sent as multipart/form-data, one part per
            // addFormDataPart call, here only uid.
            MultipartBody.Builder multipartBuilder=new MultipartBody.Builder().setType(MultipartBody.FORM);
            multipartBuilder.addFormDataPart("uid", uid);
            RequestBody body = multipartBuilder.build();
            rqtBuilder = new Request.Builder().url(BLDZContactsApi.getDeleteFriendUrl()).post(body).tag(getClass().getSimpleName());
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
