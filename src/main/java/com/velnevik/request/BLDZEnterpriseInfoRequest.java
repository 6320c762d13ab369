/*
 * Wraps a caller-supplied JSON string and endpoint into an OkHttp POST request that carries
 * Authorization and api-ver headers; the constructor fills one builder and getRequest builds from
 * it.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZEnterpriseInfoRequest implements NetWorkRequest{
    private Request.Builder rqtBuilder;

    /**
     * The value is sent as the body unchanged, so it must already be serialized JSON. Any
     * exception during setup is printed and swallowed.
     */
    public BLDZEnterpriseInfoRequest(String value, String url) {
        try {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, value);
            rqtBuilder = new Request.Builder().url(url).post(body).tag(getClass().getSimpleName());

            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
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
