/*
 * Posts a one-element JSON array holding cusRelationId and addOrPut "1" to the URL from
 * BLDZConfigUtil.joinCustomerDarkList(). It adds the cached token as Authorization and "5.26" as
 * api-ver, and getRequest builds the OkHttp Request from the stored builder.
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

public class BLDZJoinSupplierDarkListRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public BLDZJoinSupplierDarkListRequest(String cusRelationId) {
        try {
            JSONArray ja = new JSONArray();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cusRelationId", cusRelationId);
            jsonObject.put("addOrPut", "1");
            // The array ends up as [{"cusRelationId":"c1","addOrPut":"1"}] for an id of "c1".
            ja.put(jsonObject);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ja.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().joinCustomerDarkList())
                    .post(body)
                    .tag(getClass().getSimpleName());


            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // Added after Authorization, so if adding the token throws, this header is skipped as
            // well.
            addHeader("api-ver","5.26");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        // Each call builds a fresh Request from the same builder.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
