/*
 * Posts a name keyword plus a fixed memberType "20" as UTF-8 JSON to BLDZConfigUtil's
 * getCustomerInfo URL, authorised by the cached token.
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
 * Description: 获取供应商列表
 */

public class BLDZSelectSupplierRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * 获取供应商列表
     *
     * @param keyWord 搜索关键字
     */
    public BLDZSelectSupplierRequest(String keyWord){
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberName",keyWord);
            // This is sent as the string "20", not a number. With keyword "abc" the body is
            // {"memberName":"abc","memberType":"20"}.
            jsonObject.put("memberType","20");

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // This is the same URL as BLDZSelectCustomerRequest, which differs only by sending
            // "10".
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getCustomerInfo()).post(body).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public Request getRequest() {
        // A fresh Request is built on each call from the one stored builder.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key,value);
    }
}
