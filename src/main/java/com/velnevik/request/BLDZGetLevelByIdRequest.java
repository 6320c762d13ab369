/*
 * Posts a category id string directly as the body to the intention level URL, with Authorization
 * and the fixed api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 获取意向等级
 */
public class BLDZGetLevelByIdRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * 以categoryId直接作为请求体
     */
    public BLDZGetLevelByIdRequest(String categoryId){
        try {
            // The id is sent raw, not wrapped in a JSON object, though the media type says JSON. A
            // null categoryId throws here and is caught below.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), categoryId.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getIntentionLevelByIdUrl())
                    .post(body)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String val) {
        rqtBuilder.addHeader(key, val);
    }
}
