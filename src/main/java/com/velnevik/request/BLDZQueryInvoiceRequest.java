/*
 * Posts a member id as the raw body, typed as JSON, to the invoice list endpoint, with the cached
 * token and an api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZQueryInvoiceRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZQueryInvoiceRequest(String memberId) {
        try {
            // For member id "m1" the body is the two characters m1 in UTF-8, with no quotes or
            // braces around them.
            RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), memberId);
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getQueryInvoiceListUrl())
                    .post(formBody)
                    .tag(this.getClass().getSimpleName());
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

    /**
     * Extra headers go on the shared builder and appear only in requests built after this call.
     */
    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
