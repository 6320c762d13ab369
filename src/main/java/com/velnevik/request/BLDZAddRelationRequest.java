package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZAddRelationRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * 添加列表关联
     */
    public BLDZAddRelationRequest(String jsonArray) {
        try {
            // The string is sent as given. A null argument throws here, and the exception is
            // caught, leaving rqtBuilder null.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getAddListRelationUrl()).post(requestBody).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
