/*
 * Produces a paged POST that filters by an intentionStatus string, authenticated with the cached
 * token and marked with an api-ver header. The constructor fills the single builder in order: JSON
 * body, URL, class-name tag, then headers. getRequest builds a Request from that state each time
 * it is called.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZMinePublishRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZMinePublishRequest(String intentionStatus, int pageNum) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("intentionStatus", intentionStatus);
            jsonObject.put("pageNum", pageNum);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getPublishrelaseRequest()).post(body).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // addHeader appends, so a later addHeader call with the same name adds a second value
            // instead of replacing this one.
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
