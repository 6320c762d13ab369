/*
 * Posts a one-element JSON array, [{"cusRelationId": id, "addOrPut": "1"}], to the URL returned by
 * BLDZConfigUtil.joinCustomerDarkList(), with the cached token as the Authorization header.
 * getRequest builds the OkHttp Request from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class BLDZJoinCustomerDarkListRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public BLDZJoinCustomerDarkListRequest(String cusRelationId) {
        try {
            // The body is sent as an array, so the single object is wrapped in one.
            JSONArray ja = new JSONArray();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cusRelationId", cusRelationId);
            jsonObject.put("addOrPut", "1");
            ja.put(jsonObject);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ja.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().joinCustomerDarkList())
                    .post(body)
                    .tag(getClass().getSimpleName());


            // OkHttp rejects a null header value. If getToken returns null, the exception is
            // caught here and the already-assigned builder produces a request without
            // Authorization.
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        // Null if construction failed before the builder was assigned.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
