/*
 * Posts empId, isPersonal and deviceId as JSON to one of two menu URLs, chosen by whether a token
 * is cached. It then attaches that token as the Authorization header. JSON building and request
 * building sit in separate try blocks, so a JSON error still sends whatever keys were put before
 * it. getRequest builds the OkHttp Request from the stored builder.
 */
package com.velnevik.request;

import android.text.TextUtils;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BLDZMainMyChannelRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZMainMyChannelRequest(String empId, String isPersonal, String deviceToken) {

        JSONObject jsonObject = new JSONObject();
        String URL = "";
        // A null or "" token selects getUnLoginMyChannelMenu. Any non-empty token selects
        // getMyChannelMenu.
        if (!TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            URL = BLDZConfigUtil.getInst().getMyChannelMenu();
        } else {
            URL = BLDZConfigUtil.getInst().getUnLoginMyChannelMenu();
        }

        try {
            jsonObject.put("empId", empId);
            jsonObject.put("isPersonal", isPersonal);
            // The deviceToken argument is sent under the key deviceId. A null value drops that
            // key.
            jsonObject.put("deviceId", deviceToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Taken after the first try, so it holds every key put before any failure.
        String param = jsonObject.toString();


        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
            rqtBuilder = new Request.Builder()
                    .url(URL)
                    .post(body)
                    .tag(getClass().getSimpleName());


            // The token is added even on the logged-out URL. A "" token is sent as an empty
            // header, while a null one makes OkHttp throw, which is caught, leaving no header.
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        // Fails if the second try threw before rqtBuilder was assigned.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
