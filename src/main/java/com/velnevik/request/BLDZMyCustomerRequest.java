/*
 * Sends a customer search as an authenticated POST: a fixed customType of "10" plus the caller's
 * keyword, posted as JSON to the URL from getCustomerList.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZMyCustomerRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZMyCustomerRequest(String keyword) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("customType", "10");
            // In org.json, putting a null value removes the key, so a null keyword leaves keyword
            // out of the body instead of sending null.
            jsonObject.put("keyword", keyword);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getCustomerList()).post(body).tag(getClass().getSimpleName());
            // Only Authorization is added here; callers can append more headers through addHeader
            // before they call getRequest.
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
