/*
 * Posts a JSON object built by the caller to a URL chosen by the caller, adding the cached token
 * as Authorization and "5.26" as api-ver. getRequest builds the OkHttp Request from the stored
 * builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZLockDepositRequest implements NetWorkRequest {
    public static final int LOCKTYPE_PUBLISH = 1;
    public static final int LOCKTYPE_SURE = 2;
    public static final int LOCKTYPE_SUREFINISH = 3;
    public static final int LOCKTYPE_YONGJIN = 4;

    private Request.Builder rqtBuilder;
    public BLDZLockDepositRequest(JSONObject jsonObject,String url) {
        try {


            // The object's text is sent as is. A null jsonObject or url throws, is caught, and
            // leaves rqtBuilder null.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

            rqtBuilder = new Request.Builder()
                    .url(url)
                    .post(body)
                    .tag(getClass().getSimpleName());


            // A failure adding the token also skips the api-ver header on the next line.
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        // Each call yields a fresh Request from the same builder.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
