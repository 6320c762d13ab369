/*
 * Builds an authenticated OkHttp POST that queries the fund account. The body is an empty JSON
 * object, so the request carries nothing beyond its URL and headers.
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
 * 资金账户查询
 */
public class BLDZFundSearchRequest implements  NetWorkRequest{
    private Request.Builder rqtBuilder;

    public BLDZFundSearchRequest() {
        try {
            JSONObject json = new JSONObject();
            // An empty JSONObject serialises to {}, which is the whole body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZInformationApi.getFundSearchUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new Request from the same builder, so headers added after one call also
     * appear in Requests built later.
     */
    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
