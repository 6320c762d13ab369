/*
 * Posts an employee id as the raw body, typed as JSON, to the third-account query endpoint with
 * the cached token and an api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZQueyThirdAccoutRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZQueyThirdAccoutRequest(String empid) {
        try {
            // toString on a String returns it unchanged, so for "e1" the body is exactly e1 in
            // UTF-8.
            RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), empid.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getQueyThirdAccoutUrl())
                    .post(formBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new Request from the shared builder each time it is called.
     */
    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
