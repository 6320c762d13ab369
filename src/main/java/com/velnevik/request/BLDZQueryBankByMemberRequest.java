/*
 * Builds an authorized POST carrying an order id as JSON. The type argument chooses which of two
 * member bank query URLs from BLDZConfigUtil is used.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZQueryBankByMemberRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZQueryBankByMemberRequest(String orderMId, String type) {
        // The URL is picked before the try block. "FP".equals(type) is null-safe: type "FP"
        // selects getQueryBankByMemberUrlNew, while any other value, including null or "fp",
        // selects getQueryBankByMemberUrl.
        String url;
        if ("FP".equals(type)) {
            url = BLDZConfigUtil.getInst().getQueryBankByMemberUrlNew();
        } else {
            url = BLDZConfigUtil.getInst().getQueryBankByMemberUrl();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // Only orderMId goes into the body; type affects the URL alone.
            jsonObject.put("orderMId", orderMId);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(url).post(requestBody).tag(this.getClass().getSimpleName());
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
