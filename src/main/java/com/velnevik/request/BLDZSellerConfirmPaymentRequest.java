/*
 * Posts one order id, under the key orderMId, as UTF-8 JSON to a caller-given URL, with the cached
 * token and a fixed api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Description: 卖家已确认收款Request
 */
public class BLDZSellerConfirmPaymentRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZSellerConfirmPaymentRequest(String orederMId, String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The JSON key is orderMId whatever the parameter is called. A null id drops the key
            // and sends {}.
            jsonObject.put("orderMId",orederMId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        rqtBuilder = new Request.Builder().url(url).post(body).tag(getClass().getSimpleName());
        addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        addHeader("api-ver","5.26");
        } catch (Exception e) {
            // If this runs before rqtBuilder is set, the builder stays null and getRequest throws
            // NullPointerException.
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
