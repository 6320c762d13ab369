/*
 * Posts a JSON body that holds only a page field to the URL from getMyFundsUrl, with the cached
 * token as Authorization.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZMyFundsRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZMyFundsRequest() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The value is a String rather than null, so the key stays in the body; org.json would
            // drop a null value.
            jsonObject.put("page", "");
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getMyFundsUrl()).post(body).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public Request getRequest() {
        // getRequest depends on the constructor having assigned rqtBuilder.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
