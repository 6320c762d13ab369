/*
 * Builds an authenticated OkHttp POST with an empty body to the selectBankAccountInfo URL, sending
 * api-ver 5.26; the constructor prepares the builder and getRequest turns it into a request.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 注册大A时获取用户的银行信息
 */
public class BLDZAccountSelectBankInfoRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZAccountSelectBankInfoRequest() {

        try {

            RequestBody body;

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // The body has zero length, so the call carries no parameters, only the URL and
            // headers.
            body = RequestBody.create(JSON, "");

            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().selectBankAccountInfo())
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // Each call produces a new Request from the current state of the builder.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        // Appends to the shared builder, which affects every Request built afterwards.
        rqtBuilder.addHeader(key, value);
    }
}
