/*
 * Builds one authenticated JSON POST. The constructor serializes the caller's JSONObject as the
 * body, targets the submitCustomerInfo address from BLDZConfigUtil, and attaches the cached token
 * as Authorization. getRequest then produces the OkHttp Request from that builder.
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
 * 添加渠道客户（企业、个人）的接口
 */
public class BLDZSubmitSupplierInfoRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZSubmitSupplierInfoRequest(JSONObject jsonObject) {
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().submitCustomerInfo()).post(body).tag(this.getClass().getSimpleName());
            // This call runs only after rqtBuilder is assigned. If getToken returns null, OkHttp
            // rejects the null header value and the exception is printed. The request still
            // builds, but without Authorization.
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
