/*
 * Builds an authenticated OkHttp POST that adds one futures instrument to the optional list. The
 * market and code are wrapped in a one-element list under cmsFuturesRelationList.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页行情==搜索结果页==添加自选期货品种
 */

public class NewWebAddRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public NewWebAddRequest(String code, String market) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonObject2 = new JSONObject();

            // For code "c1" and market "m1", the body is
            // {"cmsFuturesRelationList":[{"dataFutureClass":"m1","instrumentId":"c1"}]}. Note that
            // market goes to dataFutureClass.
            JSONArray jsonKds = new JSONArray();
            jsonObject2.put("dataFutureClass",market);
            jsonObject2.put("instrumentId",code);
            jsonKds.put(jsonObject2);

            // The array is wrapped in an outer object, so the server receives a list even though
            // this constructor only ever adds one entry.
            jsonObject.put("cmsFuturesRelationList", jsonKds);

            RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZInformationApi.getFutureOptionaAdd())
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
