/*
 * Serializes a caller-filled JSONObject into the body of a POST to the URL from
 * getModifyLoginPasswordUrl, authenticated with the cached token.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZModifyLoginPasswordRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZModifyLoginPasswordRequest(JSONObject jsonObject) {

        try {
            // The object is serialized once, here, so changes made to it after construction do not
            // reach the request body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getModifyLoginPasswordUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
            // The token is read from BLDZCacheUtil at construction time, so a token cached later
            // is not picked up by this instance.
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
