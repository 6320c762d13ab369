/*
 * Builds an authenticated OkHttp POST that sends a member id to the enterprise-account-info URL
 * from BLDZConfigUtil. The constructor prepares a builder, and getRequest turns it into a request.
 */
package com.velnevik.request;

import android.text.TextUtils;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZAGetEnterpriseAccountInfoRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZAGetEnterpriseAccountInfoRequest(String memberId) {
        try {
            RequestBody body;
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // The id goes as a bare string, not a JSON object; a null or empty id becomes an empty
            // body, so create never receives null.
            body = RequestBody.create(JSON, (TextUtils.isEmpty(memberId) ? "" : memberId));
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getEnterpriseAccountInfoUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            // Failures are only printed; construction still returns normally.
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
