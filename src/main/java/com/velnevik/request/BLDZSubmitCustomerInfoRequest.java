/*
 * Posts a caller-built JSONObject of customer data as UTF-8 JSON to the URL from BLDZConfigUtil's
 * submitCustomerInfo, with the cached token and no api-ver header.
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
 * Description: 提交客户信息
 */

public class BLDZSubmitCustomerInfoRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZSubmitCustomerInfoRequest(JSONObject jsonObject) {
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // The URL comes from submitCustomerInfo, whereas BLDZSubmitCustomerRequest uses
            // addCustomerInfo.
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().submitCustomerInfo()).post(body).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            // Failing before the builder is set leaves rqtBuilder null, so a later getRequest
            // throws NullPointerException.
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
