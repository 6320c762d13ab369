/*
 * Turns a caller-supplied JSON object and URL into an authorized POST with a UTF-8 JSON body. The
 * constructor prepares the builder and Authorization header; getRequest builds a Request from it.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZCirclejiesanRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZCirclejiesanRequest( JSONObject jsonObject,String url) {

        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(url)
                    .post(body)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            // A failure here is only printed, and the object is still constructed.
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        // Builds from the stored builder, so headers added through addHeader beforehand are
        // included.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
