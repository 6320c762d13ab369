/*
 * Builds an authenticated POST that sends one billMId to the URL from deleteOrder on the
 * BLDZConfigUtil instance, and holds the builder for getRequest.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BldzDeleteOrderRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BldzDeleteOrderRequest(String billMId)  {
        try {
            JSONObject jsonObject=new JSONObject();
            // The body is {"billMId":"<billMId>"}; a null id drops the key and sends {}.
            jsonObject.put("billMId",billMId);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().deleteOrder()).post(requestBody)
                    .tag(this.getClass().getSimpleName());
            // Only the Authorization header is set here, with no api-ver header. Any further
            // header has to go through addHeader before getRequest.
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
    public void addHeader(String headerName, String headerValue) {
        rqtBuilder.addHeader(headerName, headerValue);
    }
}
