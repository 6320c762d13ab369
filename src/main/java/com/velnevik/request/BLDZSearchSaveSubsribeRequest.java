/*
 * Sends a caller-built JSONObject as a UTF-8 JSON POST to the save-subscribe URL from
 * BLDZConfigUtil, with the cached token and a fixed api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Description: 我的 -- 保存订阅信息
 */

public class BLDZSearchSaveSubsribeRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * 保存订阅设置
     *
     * @param json
     */
    public BLDZSearchSaveSubsribeRequest(JSONObject json) {
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getSaveSubsribeUrl()).post(body).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // Headers are appended, not replaced, so calling addHeader("api-ver", ...) again sends
            // both values.
            addHeader("api-ver", "5.26");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // Each call builds a fresh Request from the same builder, so headers added after one call
        // show up only in later ones.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
