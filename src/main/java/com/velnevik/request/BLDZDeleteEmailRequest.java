/*
 * Posts a mail id string as the raw body to the email deletion URL, with an Authorization header
 * from the cached token. getRequest turns the stored builder into the OkHttp request.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZDeleteEmailRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZDeleteEmailRequest(String mailId) {
        try {
            // The mail id goes straight to RequestBody.create with no toString call. A null id
            // throws there, and the catch only prints it.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mailId);
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getEmailDeleteUrl()).post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
