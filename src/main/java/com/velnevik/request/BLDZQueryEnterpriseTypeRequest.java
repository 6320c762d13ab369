/*
 * Sends a member id as the raw request body, labeled as JSON, in an authorized POST to the
 * enterprise type endpoint; the builder made here backs both getRequest and addHeader.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZQueryEnterpriseTypeRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZQueryEnterpriseTypeRequest(String memberId) {
        try {
            // The id is not quoted or wrapped, so the server receives exactly the characters
            // passed in.
            RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), memberId);
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getQueryEnterpriseTypeUrl())
                    .post(formBody)
                    .tag(this.getClass().getSimpleName());
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    /**
     * Headers added here apply to every request getRequest builds afterwards.
     */
    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
