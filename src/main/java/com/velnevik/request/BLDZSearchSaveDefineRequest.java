/*
 * Wraps a caller-built JSONObject as a UTF-8 JSON POST to the save-define URL from BLDZConfigUtil
 * and signs it with the cached token. getRequest later turns the stored builder into the OkHttp
 * Request.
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
 * Description: 我的 -- 保存搜索定义
 */

public class BLDZSearchSaveDefineRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * 保存搜索定义
     *
     * @param json
     */
    public BLDZSearchSaveDefineRequest(JSONObject json) {
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getSaveDefineUrl()).post(body).tag(getClass().getSimpleName());
            // This has to follow the builder assignment, because addHeader writes straight into
            // rqtBuilder.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            // If the failure comes before the builder is assigned, rqtBuilder stays null and
            // getRequest throws NullPointerException.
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
