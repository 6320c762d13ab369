/*
 * Posts a customer relation id string as the raw JSON-typed body to the customer deletion URL,
 * adding only the Authorization header. getRequest builds from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZDeleteCustomerRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZDeleteCustomerRequest(String cusRelationId) {
        try {
            // The id is sent verbatim, not wrapped in an object, while BLDZDeleteSupplierRequest
            // posts groupId and memberId to the URL from the same lookup.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), cusRelationId.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getDeleteCustomerUrl()).post(
                    body)
                    .tag(getClass().getSimpleName());
            // The token is fetched once here and stored in the builder as a fixed header value.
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
