/*
 * Posts the account name, the password and a fixed platform value "MOBILE" as JSON to the login
 * URL. Unlike most requests here, it adds no Authorization or api-ver header. getRequest builds
 * the OkHttp Request from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZLoginRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZLoginRequest(String userName, String passWord) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", userName);
            // The password is put exactly as received; no hashing happens in this class.
            jsonObject.put("password", passWord);
            jsonObject.put("platform", "MOBILE");

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // No token header is added, so the request does not depend on a cached token.
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getLoginUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        // Null builder here means the constructor threw first.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
