/*
 * Posts to the worktable publish address with no payload, carrying only the cached token and
 * api-ver "5.26" headers. The constructor takes no input, so all instances are alike.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZWorktablePublishRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZWorktablePublishRequest() {
        try {
            // The empty string gives a zero-length body that still declares a JSON content type.
            // OkHttp rejects POST without a body, so the body cannot simply be dropped.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "");
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getWorktablePublishUrl()).post(body).tag(this.getClass().getSimpleName());
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            this.addHeader("api-ver", "5.26");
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
