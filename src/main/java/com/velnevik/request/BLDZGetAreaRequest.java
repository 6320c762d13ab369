/*
 * Builds an authenticated OkHttp POST that looks up region information, sending the region code as
 * is as the body. Both constructors produce the same URL, body and headers; they differ only in
 * the tag placed on the request.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 获取地区编码信息
 */
public class BLDZGetAreaRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public BLDZGetAreaRequest(String regionCode) {
        RequestBody body = null;
        try {
            // regionCode is the raw body, not a JSON object; the api-ver header is added after
            // Authorization.
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),regionCode);
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().geAreaInfoUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the caller's tag instead of the class name, so callers can give different tags to area
     * lookups that run at the same time.
     */
    public BLDZGetAreaRequest(String regionCode,String newTag) {
        RequestBody body = null;
        try {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),regionCode);
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().geAreaInfoUrl())
                    .post(body)
                    .tag(newTag);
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
