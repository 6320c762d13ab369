/*
 * Posts msgId as a form-encoded body, not JSON, to the URL from
 * BLDZMessageApi.getMessageStateListUrl(), and adds the cached token as the Authorization header.
 * getRequest builds the OkHttp Request from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZMessageApi;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZMessageStateListRequest  implements NetWorkRequest{
    private Request.Builder rqtBuilder;

    public BLDZMessageStateListRequest(String msgId){
        try {
            FormBody.Builder builder = new FormBody.Builder();
            // FormBody encodes the pair as msgId=<value> with content type
            // application/x-www-form-urlencoded. A null msgId throws, is caught, and leaves
            // rqtBuilder null.
            builder.add("msgId", msgId);
            RequestBody body = builder.build();
            rqtBuilder = new Request.Builder()
                    .url(BLDZMessageApi.getMessageStateListUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());

            // Added after assignment, so a header failure leaves the URL and body in place.
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // A new Request is built on each call.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
