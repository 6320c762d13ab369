/*
 * Posts a JSON object built entirely by the caller to the URL from
 * BLDZInformationApi.getFundDepositRequest, with the Authorization header and a fixed api-ver
 * header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BldzDepositRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public BldzDepositRequest(JSONObject jsonObject)  {
        try {
            // The object is serialized once, here, so changes the caller makes to it afterward do
            // not reach the body. A null argument throws inside the try and is only printed.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getFundDepositRequest()).post(requestBody)
                    .tag(this.getClass().getSimpleName());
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
    public void addHeader(String headerName, String headerValue) {
        rqtBuilder.addHeader(headerName, headerValue);
    }
}
