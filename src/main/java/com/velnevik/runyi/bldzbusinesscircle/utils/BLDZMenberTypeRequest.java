/*
 * Sends a caller-given string unchanged as the JSON body of an authorized POST to the given URL.
 * The text is neither checked nor wrapped, so the caller supplies the full JSON. Any build failure
 * is rethrown as IllegalStateException.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZMenberTypeRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZMenberTypeRequest(String memberType, String url) {

        try {
            // The media type only labels the body as UTF-8 JSON; the content is the memberType
            // string as given.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),memberType);
            rqtBuilder = new Request.Builder()
                    .url(url)
                    .post(body)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot build member type request", e);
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
