/*
 * Saves a channel menu selection by posting empId, a menuIds array, isPersonal and deviceId as
 * JSON to one of two URLs, chosen by whether a token is cached. It adds Authorization and "5.26"
 * as api-ver. getRequest builds the OkHttp Request from the stored builder.
 */
package com.velnevik.request;

import android.text.TextUtils;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的频道接口--保存我的频道网络请求类
 */
public class BLDZMainSaveMyChannelRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZMainSaveMyChannelRequest(String empId, List<String> menuIds, String isPersonal, String deviceId) {

        JSONObject jsonObject = new JSONObject();
        String URL = "";
        // A null or "" token selects saveUnloginMyChannelMenu. Otherwise saveMyChannelMenu is
        // used.
        if (!TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            URL = BLDZConfigUtil.getInst().saveMyChannelMenu();
        } else {
            URL = BLDZConfigUtil.getInst().saveUnloginMyChannelMenu();
        }
        try {
            jsonObject.put("empId", empId);
            JSONArray ja = new JSONArray();
            // menuIds must not be null. The resulting NullPointerException is not a JSONException,
            // so the catch below does not handle it and it leaves the constructor. An empty list
            // gives "menuIds": [], and list order is kept.
            for (String menuStr : menuIds) {
                ja.put(menuStr);
            }
            jsonObject.put("menuIds", ja);
            jsonObject.put("isPersonal",isPersonal);
            jsonObject.put("deviceId", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Taken after the first try, so a JSONException still yields the keys put before it.
        String param = jsonObject.toString();


        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
            rqtBuilder = new Request.Builder()
                    .url(URL)
                    .post(body)
                    .tag(getClass().getSimpleName());


            // A null token throws here, is caught, and skips api-ver too, while the builder stays
            // usable.
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        // Fails only if the second try threw before assignment.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
