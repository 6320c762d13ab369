/*
 * Posts a caller-built JSON object to the shopping-cart edit URL with the cached authorization
 * token; the body is whatever the caller put in the object.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZEditShoppingCartRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZEditShoppingCartRequest(JSONObject jsonObject) {
        try {
            // The object is serialized once here, so later changes to jsonObject do not reach the
            // request. A null jsonObject throws here; the exception is printed and rqtBuilder
            // stays null.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getEditShoppingCartUrl()).
                    post(body).
                    tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest(){
        return rqtBuilder.build();
    }

    // 添加Header方法供扩展统一参数
    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key,value);
    }
}
