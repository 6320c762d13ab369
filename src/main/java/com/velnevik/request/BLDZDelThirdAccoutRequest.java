/*
 * Posts a user nomination id, passed as a string, to the third-account deletion URL with
 * Authorization and api-ver headers. getRequest builds the OkHttp request on demand.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZDelThirdAccoutRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZDelThirdAccoutRequest(String userNominationId) {
        try {
            // The body is exactly the given string, labelled as JSON, with no quoting or wrapping
            // added. toString on a String returns the same text.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), userNominationId.toString());
            // The tag is the simple class name, BLDZDelThirdAccoutRequest, and can be read back
            // from the built Request.
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getDelThirdAccoutUrl()).post(body).tag(getClass().getSimpleName());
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
