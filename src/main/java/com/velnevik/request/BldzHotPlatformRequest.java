/*
 * Builds an authenticated POST to the URL from BLDZInformationApi.getHotPlatformUrl, carrying
 * three fields, one of them supplied by the caller, plus the fixed api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BldzHotPlatformRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public BldzHotPlatformRequest(int type)  {
        JSONObject jsonObject=new JSONObject();
        try {
            // isHot is the string "1", while useType is the number 1. With type 3 the body holds
            // {"isHot":"1","areaTypeCode":3,"useType":1}, although the key order in the text may
            // differ.
            jsonObject.put("isHot","1");
            jsonObject.put("areaTypeCode",type);
            jsonObject.put("useType",1);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getHotPlatformUrl()).post(requestBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a fresh Request on each call, built from the shared builder.
     */
    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String headerName, String headerValue) {
        rqtBuilder.addHeader(headerName, headerValue);
    }
}
