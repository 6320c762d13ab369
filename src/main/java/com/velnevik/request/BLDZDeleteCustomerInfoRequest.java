/*
 * Wraps a single customer relation id in a JSON array and posts it to the customer info deletion
 * URL with Authorization and api-ver headers. The body therefore takes the shape of a one-element
 * list.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;

public class BLDZDeleteCustomerInfoRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZDeleteCustomerInfoRequest(String cusRelationId) {
        try {
            // For cusRelationId "42" the body is ["42"]. The array here always holds exactly one
            // element.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(cusRelationId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().deleteCustomerInfo()).post(body).tag(getClass().getSimpleName());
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
        // Headers accumulate on the builder, so any added after construction show up in the next
        // getRequest.
        rqtBuilder.addHeader(key, value);
    }
}
