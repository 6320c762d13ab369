/*
 * Builds an authenticated OkHttp POST that fetches bank types. The caller supplies the whole body
 * as a JSONObject, so this class sets no parameters of its own.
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
 * 获取银行种类
 */
public class BLDZGetBankTypeRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZGetBankTypeRequest(JSONObject jsonObject) {
        RequestBody body = null;
        try {
            // The body is the object's toString at construction time, so later changes to the
            // caller's JSONObject do not reach the request.
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getBankTypeUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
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
