/*
 * Looks up members by name: the keyword and a fixed memberType "10" go as a UTF-8 JSON POST to
 * BLDZConfigUtil's getCustomerInfo URL, with the cached token.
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
 * Description: 获取客户列表
 */

public class BLDZSelectCustomerRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * 获取客户列表
     *
     * @param keyWord 搜索关键字
     */
    public BLDZSelectCustomerRequest(String keyWord){
        try {

            JSONObject jsonObject = new JSONObject();
            // A null keyWord leaves memberName out, because JSONObject.put with a null value
            // removes the key.
            jsonObject.put("memberName",keyWord);
            // BLDZSelectSupplierRequest posts the same shape to the same URL with "20", so this
            // constant is the only difference between the two.
            jsonObject.put("memberType","10");

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getCustomerInfo()).post(body).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        }catch (Exception e){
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
