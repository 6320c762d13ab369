/*
 * Builds an authenticated POST that sends the caller's JSON object to the URL from
 * publishPaymentCaiGou, with Authorization and api-ver headers; getRequest builds from the stored
 * builder.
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
 * 采购保证金支付
 */
public class BLDZCaiGouMarginPaymentRequest implements NetWorkRequest {


    private Request.Builder rqtBuilder;

    public BLDZCaiGouMarginPaymentRequest( JSONObject obj) {
        try {

            // obj.toString() serializes the whole object, so every key the caller put is sent; a
            // null obj throws here and falls into the catch.
            RequestBody rstBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().publishPaymentCaiGou()).post(rstBody).tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");

        } catch (Exception e) {
            // The failure is only printed, and rqtBuilder then stays null.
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
