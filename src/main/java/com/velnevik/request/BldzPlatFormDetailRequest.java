/*
 * Builds an authenticated OkHttp POST that sends an area id to the platform list URL. This is the
 * same endpoint BldzPlatformListRequest uses, but without its useType field or api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BldzPlatFormDetailRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BldzPlatFormDetailRequest(String page) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The parameter named page is sent as areaId, e.g. "12" gives {"areaId":"12"}. A null
            // page removes the key and leaves an empty object.
            jsonObject.put("areaId", page);
            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZInformationApi.getPlatformListUrl())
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
