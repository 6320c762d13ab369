/*
 * Builds an authenticated POST that carries one order id. The caller chooses both the target URL
 * and the OkHttp tag, instead of taking them from config or from the class name.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BldzCommentMessageRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BldzCommentMessageRequest(String url, String tag,String orderId)  {
        try {
            JSONObject jsonObject = new JSONObject();
            // The body becomes {"orderId":"<orderId>"}. A null orderId leaves the key out, because
            // org.json's put removes the name when the value is null.
            jsonObject.put("orderId", orderId);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(url).post(requestBody)
                    .tag(tag);
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new Request from the shared builder on each call.
     */
    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String headerName, String headerValue) {
        rqtBuilder.addHeader(headerName, headerValue);
    }
}
