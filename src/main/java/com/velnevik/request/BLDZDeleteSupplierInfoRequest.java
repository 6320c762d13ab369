/*
 * Puts one relation id into a JSON array and posts it to the URL from deleteCustomerInfo, with
 * Authorization and api-ver headers. The lookup and body shape match the customer-info deletion.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;

public class BLDZDeleteSupplierInfoRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZDeleteSupplierInfoRequest(String cusRelationId) {
        try {
            // For cusRelationId "8" the body is ["8"], always a one-element array.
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
        // Each call builds a new Request from the builder, including any headers added since
        // construction.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
