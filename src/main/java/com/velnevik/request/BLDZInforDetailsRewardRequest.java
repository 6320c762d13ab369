/*
 * Posts a caller-supplied JSON string unchanged to the information reward URL, with the cached
 * token as Authorization.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 打赏
 */

public class BLDZInforDetailsRewardRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZInforDetailsRewardRequest(String json) {
        try {
            // The string is not parsed or checked here, so it reaches the server exactly as
            // passed; a null json throws and is caught below.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getInformationRewardUrl()).post(body)
                    .tag(this.getClass().getSimpleName());
            //头文件
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // Every build reuses the same body and headers.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String val) {
        rqtBuilder.addHeader(key, val);
    }
}
