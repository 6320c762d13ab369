/*
 * Requests one page of results filtered by responseStatus and posts both values as JSON, with the
 * cached Authorization token and an api-ver header. All setup happens in the constructor, and
 * getRequest then turns the stored builder into an OkHttp Request.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZMineResponseInMatchRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZMineResponseInMatchRequest(String responseStatus, int pageNum) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("responseStatus", responseStatus);
            // The int goes in as a JSON number, so status "20" with page 1 sends responseStatus as
            // a quoted string and pageNum as the unquoted number 1.
            jsonObject.put("pageNum", pageNum);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getMineResponseRequest()).post(body).tag(getClass().getSimpleName());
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
