/*
 * Sends a caller-supplied JSON string as a POST to BLDZConfigUtil.getInst().getAddCustomerUrl(),
 * with the value from BLDZCacheUtil.getToken as the Authorization header. The constructor fills
 * rqtBuilder once. getRequest builds from it, and addHeader appends to it, so a header added later
 * appears in every Request built after that.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZAddCustomerRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZAddCustomerRequest(String body) {
        try {
            // body goes out verbatim under a UTF-8 JSON media type. A null body throws here and
            // the catch swallows it, so rqtBuilder stays null.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getAddCustomerUrl()).post(requestBody).tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception ex) {
            ex.printStackTrace();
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
