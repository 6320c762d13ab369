/*
 * Prepares a paged POST whose JSON body carries an intentionId and a page number, sent with the
 * cached token as Authorization. The constructor fixes the body, URL, tag and header, and
 * getRequest and addHeader both work on that one stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZMinePublishHistoryRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZMinePublishHistoryRequest(String intentionId, int pageNum) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("intentionId", intentionId);
            // pageNum is stored as a JSON number, so intentionId "7" with page 2 sends intentionId
            // as the string "7" and pageNum as the unquoted number 2.
            jsonObject.put("pageNum", pageNum);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getMinePublishHistoryRequest()).post(body).tag(getClass().getSimpleName());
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
