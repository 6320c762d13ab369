package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 查询举报类型（举报理由列表）。The body is an empty JSON object.
 */
public class BldzFreedBlackRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BldzFreedBlackRequest() {
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject().toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getFreedBackList()).post(body)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
