/*
 * Builds an authenticated POST whose body is an empty JSON object, sent to the URL from
 * BLDZInformationApi.getFundAccountDeposit with the fixed api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BldzDepositCountRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public BldzDepositCountRequest()  {
        JSONObject jsonObject=new JSONObject();
        try {
            // The JSONObject is never filled, so it serializes to {}: two bytes, unlike a
            // zero-length body.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getFundAccountDeposit()).post(requestBody)
                    .tag(this.getClass().getSimpleName());
            // An exception while building, including one from the URL or token lookup, is caught
            // below and only printed, so it does not escape the constructor.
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
