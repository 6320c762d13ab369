/*
 * Builds an authenticated OkHttp POST that looks up bank type information for an account number,
 * which is sent as is as the body.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 根据账号获取银行类型信息
 */

public class BLDZGetBankTypeByAccountNoRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZGetBankTypeByAccountNoRequest(String account) {
        try {
            // toString on a String returns the same text, so the body is the raw account number. A
            // null account throws here; the exception is caught and printed, and rqtBuilder stays
            // null.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), account.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getBankTypeByAccountNoUrl())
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
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
