/*
 * Builds an authenticated POST to the email unread-number URL, sending one receiver id and one
 * sender id as a two-field JSON object.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZEmailUnReadNumberRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZEmailUnReadNumberRequest(String receiverId, String senderId) {
        try {
            JSONObject object = new JSONObject();
            object.put("receiverId", receiverId);
            object.put("senderId", senderId);

            // Each id is put as given. A null id drops its key, since org.json put with a null
            // value removes the mapping, so the body may be {} or hold just one id.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    object.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getEmailUnReadNumberUrl()).post(body).
                    tag(this.getClass().getSimpleName());

            // This is added after the builder exists; no api-ver header is sent.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }


    // 添加Header方法供扩展统一参数
    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
