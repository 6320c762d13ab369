/*
 * Creates an authenticated POST to the fixed endpoint from getMineResponseSureRequest, with
 * intResponseId sent as the literal body under a JSON media type.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZMineResponseSureInfoRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZMineResponseSureInfoRequest(String intResponseId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // OkHttp encodes the string with the charset named in the media type, which here is
            // UTF-8.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), intResponseId);
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getMineResponseSureRequest()).post(body).tag(getClass().getSimpleName());
            // Only the Authorization header is set here; no api-ver header is added.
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
