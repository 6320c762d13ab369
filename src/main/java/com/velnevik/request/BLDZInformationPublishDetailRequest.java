/*
 * Posts a single information id as JSON to the publish-detail URL from BLDZInformationApi, with
 * the cached token and an api-ver header.
 */
package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 *详情页面
 */
public class BLDZInformationPublishDetailRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZInformationPublishDetailRequest( String informationId) {
        JSONObject jsonObject = new JSONObject();
        try {

            // A null informationId removes the key, which leaves an empty JSON object as the body.
            jsonObject.put("informationId", informationId);

            Log.i("资讯详情请求入参数据：", jsonObject.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getInformationPublishDetailUrl()).post(requestBody).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // Added after Authorization, so the built request lists both headers in that order.
            addHeader("api-ver","5.26");
        } catch (Exception e) {
            e.printStackTrace();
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
