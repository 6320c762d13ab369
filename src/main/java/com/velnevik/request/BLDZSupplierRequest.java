/*
 * Posts the caller's regionCode string unchanged as the JSON-typed body to the group-by-id
 * address, with the cached token as Authorization.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZSupplierRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZSupplierRequest(String regionCode) {
        try {
            // The string is sent as given, not wrapped in a JSON object, so the caller supplies
            // the whole body text. A null regionCode throws here; the exception is printed and
            // rqtBuilder stays null.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), regionCode.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getCustomerGroupByGroupIdUrl()).post(body).tag(this.getClass().getSimpleName());
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // If the constructor failed before assigning rqtBuilder, this throws NullPointerException.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
