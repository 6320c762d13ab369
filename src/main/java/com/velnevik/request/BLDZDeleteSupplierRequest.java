/*
 * Posts a group id and a member id, packed in one JSON object, to the URL from
 * getDeleteCustomerUrl with Authorization and api-ver headers. getRequest builds the OkHttp
 * request from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZDeleteSupplierRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZDeleteSupplierRequest(String groupId,String memberId) {
        try {
            // For groupId "5" and memberId "9", the body is a JSON object with groupId "5" and
            // memberId "9", both as strings.
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("groupId",groupId);
            jsonObject.put("memberId",memberId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getDeleteCustomerUrl()).post(
                    body)
                    .tag(getClass().getSimpleName());
            // Headers come after rqtBuilder is assigned, since addHeader writes straight to it.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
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
