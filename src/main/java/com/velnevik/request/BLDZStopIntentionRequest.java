/*
 * Posts a raw intention id as the whole body of a UTF-8 JSON request to BLDZConfigUtil's
 * stop-intention URL, with the cached token and a fixed api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 采购意向设置暂缓的网络请求
 */
public class BLDZStopIntentionRequest implements NetWorkRequest{
    private Request.Builder rqtBuilder;

    public BLDZStopIntentionRequest(String intentionId){
        try {
            // The id is not wrapped in an object, so "15" is sent as the bare text 15. A null id
            // throws NullPointerException here, which is caught and leaves rqtBuilder null.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),intentionId.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getStopIntentionRequest())
                    .post(body).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key,value);
    }
}
