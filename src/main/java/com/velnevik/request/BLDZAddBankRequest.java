/*
 * Builds an authenticated OkHttp POST that sends a caller-built JSON object to the getAddBankUrl
 * URL with api-ver 5.26; getRequest turns the prepared builder into the request.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZAddBankRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZAddBankRequest(JSONObject jsonObject) {
        try {
            RequestBody body;
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // The object is serialized once here, so changes the caller makes to it later do not
            // reach the body; a null object throws, the exception is caught, and rqtBuilder stays
            // null.
            body = RequestBody.create(JSON, jsonObject.toString());

            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getAddBankUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");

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
