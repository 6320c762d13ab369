/*
 * Builds an authenticated OkHttp POST that carries an employee id to the role-type URL; the
 * constructor fills a builder that getRequest turns into a request.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZAGetRoleTypeRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZAGetRoleTypeRequest(String empId) {
        try {
            RequestBody body;
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            // The empId is sent as the raw body text under a JSON content type, with no wrapping
            // object and no empty-string fallback.
            body = RequestBody.create(JSON, empId);
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getRoleTypeUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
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
        // Uses OkHttp addHeader, which appends, so repeating a key sends that header twice.
        rqtBuilder.addHeader(key, value);
    }
}
