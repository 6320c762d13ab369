/*
 * Builds an authenticated POST that filters by a publishStatus string and selects a page,
 * serialized as JSON for the URL from getMyJoinedPinTuan.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZMyJoinedPinTuanListRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZMyJoinedPinTuanListRequest(String publishStatus, int pageNum) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("publishStatus", publishStatus);
            // pageNum goes in as a JSON number, so status "1" with page 3 gives a body with
            // publishStatus as the string "1" and pageNum as 3.
            jsonObject.put("pageNum", pageNum);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // The tag is the simple class name, BLDZMyJoinedPinTuanListRequest, which can be read
            // back later through Request.tag().
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getMyJoinedPinTuan()).post(body).tag(getClass().getSimpleName());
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
