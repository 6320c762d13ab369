/*
 * Builds an authenticated POST that sends one billMId to the URL from getConfirmOrder, tagged with
 * the class's simple name and held as a builder until getRequest.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BldzConfirmOrderRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public BldzConfirmOrderRequest(String billMId) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The body is {"billMId":"<billMId>"}; a null billMId gives {}.
            jsonObject.put("billMId", billMId);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getConfirmOrder()).post(requestBody).tag(this.getClass().getSimpleName());
            // The Authorization value comes from the token cached under icry_token, and api-ver is
            // added after it as a second header.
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
    public void addHeader(String headerName, String headerValue) {
        rqtBuilder.addHeader(headerName, headerValue);
    }
}
