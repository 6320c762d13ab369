/*
 * Builds an authenticated OkHttp POST that fetches enterprise information for the member id held
 * in the userInfo cache, sent as a plain-text body.
 */
package com.velnevik.request;

import android.content.Context;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 获取企业信息
 */

public class BLDZGetEnterpriseInfoRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZGetEnterpriseInfoRequest(Context context) {
        try {
            // No default replaces a missing id: an empty id posts an empty body, and a null id
            // makes RequestBody.create throw, which is caught and leaves rqtBuilder null.
            RequestBody body = RequestBody.create(MediaType.parse("application/text; charset=utf-8"),
                    BLDZCacheUtil.getMemberId(context, "userInfo"));
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getEnterpriseInfoUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        }
        catch (Exception e) {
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
