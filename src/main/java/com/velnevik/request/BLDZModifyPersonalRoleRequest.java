/*
 * Serializes a caller-supplied JSONObject into the body of a POST to the URL from
 * getModifyPersonalRoleUrl, with the cached token and an api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZModifyPersonalRoleRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZModifyPersonalRoleRequest(JSONObject jsonObject) {

        try {
            // The body is a snapshot of jsonObject taken here, so later edits to the object do not
            // change the request.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getModifyPersonalRoleUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // Both headers are appended after the builder exists, because addHeader writes to
            // rqtBuilder.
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
