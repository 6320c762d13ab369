/*
 * Posts publishId as the raw request body to the caller's URL under the cached token. A failure
 * while building is rethrown to the caller instead of being only printed.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 删除业务请求
 */
public class BLDZBusinessStatusDelRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZBusinessStatusDelRequest(String publishId, String url) {

        try{

            // The body is publishId's own text without JSON quoting, so P1 is sent as P1.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), publishId);
            rqtBuilder = new Request.Builder()
                    .url(url)
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        }catch (Exception e) {
            e.printStackTrace();
            // Wrapping the exception in IllegalStateException makes the constructor fail outright,
            // so no instance with a null builder can reach getRequest.
            throw new IllegalStateException("Cannot build business status delete request", e);
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String name, String value) {
        rqtBuilder.addHeader(name, value);
    }

}
