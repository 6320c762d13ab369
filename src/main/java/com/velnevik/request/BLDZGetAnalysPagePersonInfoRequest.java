/*
 * Builds an authenticated OkHttp POST that fetches user information, sending the member id itself
 * as the raw body instead of wrapping it in JSON.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 获取用户信息
 */
public class BLDZGetAnalysPagePersonInfoRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public BLDZGetAnalysPagePersonInfoRequest(String memberId) {
        RequestBody body = null;
        try {
            // memberId becomes the body as is under a JSON media type, e.g. "123" gives the body
            // 123. The URL comes from a static BLDZConfigUtil method, not from the singleton.
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),memberId);
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getBusinessNoUserInfo())
                    .post(body)
                    .tag(getClass().getSimpleName());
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
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key,value);
    }
}
