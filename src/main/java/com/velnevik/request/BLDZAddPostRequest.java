package com.velnevik.request;

import android.text.TextUtils;
import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class BLDZAddPostRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZAddPostRequest(String cirleId, String content,
                              String photos, String type, String id, String url, List<String> empIdList, List<String> memberIdsList) {

        JSONObject obj = new JSONObject();
        try {

            // TextUtils.isEmpty is true for both null and "", so either one leaves circleId out.
            // For example, cirleId "" produces no circleId key at all.
            if (!TextUtils.isEmpty(cirleId)) {
                obj.put("circleId", cirleId);
            }

            if (!TextUtils.isEmpty(photos)) {
                obj.put("photos", photos);
            }
            // content and type are put unconditionally. With org.json, putting a null value
            // removes the key, so a null content is also absent from the body.
            obj.put("content", content);

            if (!TextUtils.isEmpty(id)) {
                obj.put("postParentId", id);
            }
            obj.put("type", type);

            JSONArray array1 = new JSONArray();
            // Ids are copied in list order. An empty list yields "empIds":[]. A null list throws a
            // NullPointerException, which the catch swallows, so rqtBuilder stays null.
            for (int i = 0; i < empIdList.size(); i++) {
                array1.put(empIdList.get(i));
            }
            obj.put("empIds", array1);

            JSONArray array2 = new JSONArray();
            for (int i = 0; i < memberIdsList.size(); i++) {
                array2.put(memberIdsList.get(i));
            }
            obj.put("memberIds", array2);

            //动态转发0为不转发
            obj.put("isForward", "0");
            // The log line shows the whole body, including content and both id arrays.
            Log.i("评论动态：", obj.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
            rqtBuilder = new Request.Builder().url(url).post(requestBody).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");
        } catch (Exception ex) {
            ex.printStackTrace();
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
