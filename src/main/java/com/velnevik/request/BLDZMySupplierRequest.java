/*
 * Builds an authorized POST to the customer list URL from BLDZConfigUtil, sending a fixed
 * customType together with a caller-supplied keyword as JSON.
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
 * 我的供应商
 */
public class BLDZMySupplierRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZMySupplierRequest(String keyword) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("customType", "20");
            // With org.json, putting a null value removes the key, so a null keyword yields
            // {"customType":"20"}. An empty string is still sent as "keyword":"".
            jsonObject.put("keyword", keyword);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getCustomerList()).post(requestBody).tag(this.getClass().getSimpleName());
            // The token header is added only after the builder exists, because addHeader writes
            // into rqtBuilder.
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
        rqtBuilder.addHeader(key,value);
    }
}
