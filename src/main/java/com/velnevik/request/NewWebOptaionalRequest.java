/*
 * Builds one OkHttp POST request whose JSON body holds instrumentId and dataFutureClass, sent to
 * the URL from BLDZInformationApi.getFutureOptionalListUrl() with an Authorization header taken
 * from the cached token. The constructor fills the builder once, and getRequest builds a request
 * from it each time it is called.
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
 * @Description: 新详情自选请求类
 */
public class NewWebOptaionalRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public NewWebOptaionalRequest(String instrumentId, String dataFutureClass){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dataFutureClass", dataFutureClass);
            jsonObject.put("instrumentId", instrumentId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZInformationApi.getFutureOptionalListUrl()).post(body).tag(this.getClass().getSimpleName());
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is rethrown, so no instance can exist without a builder, and getRequest
            // and addHeader always have one to use.
            throw new IllegalStateException(e);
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
