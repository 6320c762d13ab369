/*
 * Builds an authenticated POST whose JSON body holds a single informationId and is addressed to
 * BLDZInformationApi.getCancelInfoUrl; getRequest produces the Request from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZCancelInfoRequest implements NetWorkRequest {


    private Request.Builder rqtBuilder;

    public BLDZCancelInfoRequest(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            // For id "9" the body is {"informationId":"9"}.
            jsonObject.put("informationId",id);
            RequestBody rstBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getCancelInfoUrl()).post(rstBody).tag(this.getClass().getSimpleName());
            // Added only after rqtBuilder is set, because addHeader dereferences it; addHeader
            // appends, so a second Authorization would not replace this one.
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
