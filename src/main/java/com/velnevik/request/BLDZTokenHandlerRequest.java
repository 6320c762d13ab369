/*
 * Generic JSON POST whose address comes from the caller rather than BLDZConfigUtil. It sets no
 * headers itself, so authentication, if any, is added through addHeader.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZTokenHandlerRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZTokenHandlerRequest(JSONObject jsonObject,String url) {
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // An unparseable url makes Request.Builder.url throw IllegalArgumentException. The
            // exception is printed and rqtBuilder is left null.
            rqtBuilder = new Request.Builder().url(url).post(body).tag(this.getClass().getSimpleName());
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
