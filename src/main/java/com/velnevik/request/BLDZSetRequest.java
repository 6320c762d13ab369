/*
 * Posts any caller-built JSONObject as UTF-8 JSON to the URL passed in as apiName, authorised by
 * the cached token and with no api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Description:配置相关
 */
public class BLDZSetRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    /**
     * 设置新的请求
     * @param paramObj
     * @param apiName 请求地址
     */
    public BLDZSetRequest(JSONObject paramObj, String apiName) {
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramObj.toString());
            // apiName is used as the full URL. A string OkHttp cannot parse as an http or https
            // URL makes url throw, which is caught and leaves rqtBuilder null.
            rqtBuilder = new Request.Builder().url(apiName).post(body).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取新的request
     * @return
     */
    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    /**
     * 添加请求头
     * @param key
     * @param value
     */
    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key,value);
    }
}
