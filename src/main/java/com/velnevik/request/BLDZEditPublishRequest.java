/*
 * Builds an authenticated POST that sends a publishId to the edit-publish URL. The URL comes from
 * a static BLDZConfigUtil method rather than the getInst() instance used by the other requests.
 */
package com.velnevik.request;

import android.text.TextUtils;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZEditPublishRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZEditPublishRequest(String publishId) {
        try {
            JSONObject json = new JSONObject();

            // A null or empty publishId is left out, so the body becomes {}; otherwise it is
            // {"publishId":...} with the given value.
            if (!TextUtils.isEmpty(publishId))
                json.put("publishId", publishId);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json.toString());

            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.editPublishUrl())
                    .post(body)
                    .tag(this.getClass().getSimpleName());
            // No api-ver header is sent. addHeader relies on rqtBuilder having been set just
            // above.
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
        rqtBuilder.addHeader(key, value);
    }
}
