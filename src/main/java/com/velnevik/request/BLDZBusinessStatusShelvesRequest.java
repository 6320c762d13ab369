/*
 * Posts publishId as the raw request body to the caller's URL under the cached token. A failure
 * while building is rethrown instead of leaving an unusable instance.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 申报业务上架请求
 */
public class BLDZBusinessStatusShelvesRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZBusinessStatusShelvesRequest(String publishId, String url) {
        try{
            // The body is publishId's own text without JSON quoting under a JSON content type; a
            // null publishId makes create throw.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), publishId);
            rqtBuilder = new Request.Builder()
                    .url(url)
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        }catch (Exception e) {
            e.printStackTrace();
            // Rethrowing as IllegalStateException means the constructor never returns with
            // rqtBuilder unset.
            throw new IllegalStateException("Failed to build shelf request", e);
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
