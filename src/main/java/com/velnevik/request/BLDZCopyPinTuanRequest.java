/*
 * Builds a JSON POST that carries one publishId to the URL that BLDZConfigUtil returns for
 * copying. It sends the token cached under icry_token and an api-ver header. The constructor
 * prepares the Request.Builder. getRequest builds from it, and addHeader appends to it.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**************************************
 * @类名: BLDZCopyPinTuanRequest
 * @描述：  复制拼团
 ***************************************/
public class BLDZCopyPinTuanRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZCopyPinTuanRequest(String publishId){

        try {

            JSONObject jsonObject = new JSONObject();
            // For example, publishId p1 gives the body {"publishId":"p1"}. A null publishId
            // removes the key, so the body becomes {}.
            jsonObject.put("publishId", publishId);

            // The charset in the media type makes okhttp send the JSON text as UTF-8.
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

            //post请求
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().copyPinTuan())
                    .post(body)
                    .tag(this.getClass().getSimpleName());

            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // Appended after Authorization, so both go out.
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
