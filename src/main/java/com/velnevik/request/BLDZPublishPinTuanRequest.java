/*
 * Builds an authorized POST to the URL from BLDZConfigUtil.publishPinTuan(), wrapping a single
 * publish id into a JSON array. An api-ver header of 5.26 is also sent.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class BLDZPublishPinTuanRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZPublishPinTuanRequest(String publishIds) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Despite the plural parameter name, exactly one string is sent, so "p9" becomes
            // {"publishIds":["p9"]}. A list of ids joined into one string stays a single array
            // element.
            jsonArray.put(publishIds);
            jsonObject.put("publishIds", jsonArray);// 拼团发布Id
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // getRequest may be called many times, and each call builds a fresh Request that
            // shares this same body.
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().publishPinTuan()).post(requestBody).tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");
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
