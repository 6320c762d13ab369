/*
 * Builds an authenticated OkHttp POST that asks for pick-up details, with a JSON body holding an
 * order id and, optionally, a bill id. Both constructors target the same URL and set the same tag
 * and Authorization header. getRequest then builds the Request from the prepared builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 提货详情
 */
public class BldzPickUpDetailRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BldzPickUpDetailRequest(String orderString, String millString) {
        JSONObject jsonObject = new JSONObject();
        // The try is required because JSONObject.put declares the checked JSONException. Any
        // failure is printed, and the builder is left as far as construction got.
        try {
            jsonObject.put("orderMId", orderString);
            jsonObject.put("billMId", millString);
            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZInformationApi.getPickUpDetailUrl())
                    .post(rBody)
                    .tag(this.getClass().getSimpleName());
            // The token is read once here, so a later token change does not reach an instance that
            // is already built.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception r) {
            r.printStackTrace();
        }
    }
    public BldzPickUpDetailRequest(String orderString) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderMId", orderString);
            // Putting null removes the key, so this body is just {"orderMId": ...} with no billMId
            // field at all.
            jsonObject.put("billMId", null);
            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZInformationApi.getPickUpDetailUrl())
                    .post(rBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception r) {
            r.printStackTrace();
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
