/*
 * Posts a string from the caller to a URL from the caller, with a tag from the caller, and adds
 * only the Authorization header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BldzCommentRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BldzCommentRequest(String url, String tag,String productId)  {
        try {
            // productId is the whole body, sent as-is and not wrapped in a JSON object: passing
            // "42" sends the two bytes 42 under the JSON media type.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), productId);
            rqtBuilder = new Request.Builder().url(url).post(requestBody)
                    .tag(tag);
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new Request on each call; headers added after a call apply only to later calls.
     */
    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String headerName, String headerValue) {
        rqtBuilder.addHeader(headerName, headerValue);
    }
}
