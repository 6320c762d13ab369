/*
 * Builds an authenticated POST to the URL from getCheckPaySuccessResultUrl. It carries the
 * caller's callbackParameter and a fixed fromType, with Authorization and api-ver headers.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 检查支付成功
 */
public class BLDZCheckPayResultRequest implements NetWorkRequest {


    private Request.Builder rqtBuilder;

    public BLDZCheckPayResultRequest( String callbackParameter) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("callbackParameter",callbackParameter);
            // fromType is always the string "1", not a number; for callbackParameter "abc" the
            // body is {"callbackParameter":"abc","fromType":"1"}.
            jsonObject.put("fromType","1");
            RequestBody rstBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getCheckPaySuccessResultUrl()).post(rstBody).tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");

        } catch (Exception e) {
            // A failure is only printed, so later getRequest calls find rqtBuilder null.
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key,value);

    }
}
