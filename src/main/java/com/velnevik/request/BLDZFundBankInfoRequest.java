/*
 * Builds a parameterless POST to the bank-info URL from BLDZInformationApi with Authorization and
 * api-ver headers.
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
 * 融资服务界面的银行咨询请求
 */

public class BLDZFundBankInfoRequest implements NetWorkRequest{

    private Request.Builder rqtBuilder;

    /**
     * Unlike the other requests here, there is no try block: any exception from the URL lookup,
     * the builder or the token lookup propagates to the caller of the constructor.
     */
    public BLDZFundBankInfoRequest() {
        JSONObject jsonObject = new JSONObject();

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // An empty JSONObject serializes to "{}", so the body is always that two-character object.
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());

        rqtBuilder = new Request.Builder().url(BLDZInformationApi.getBankInfoRequest()).post(body)
                .tag(getClass().getSimpleName());
        addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        addHeader("api-ver","5.26");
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
