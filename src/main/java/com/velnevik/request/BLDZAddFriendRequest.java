package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZContactsApi;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZAddFriendRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * 添加好友
     *
     * @param userId userId
     * @param disp   disp
     */
    public BLDZAddFriendRequest(String userId, String disp) {

        try {
            RequestBody requestBody;
            // FORM gives the body the multipart/form-data type, so each addFormDataPart becomes a
            // named text part. The userId argument is sent under the name uid.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            builder.addFormDataPart("uid", userId);
            builder.addFormDataPart("disp", disp);
            requestBody = builder.build();
            rqtBuilder = new Request.Builder().url(BLDZContactsApi.getAddFriendUrl()).post(requestBody).tag(getClass().getSimpleName());
        } catch (Exception ex) {
            ex.printStackTrace();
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
