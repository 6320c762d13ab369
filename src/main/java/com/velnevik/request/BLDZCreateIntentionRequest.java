/*
 * Builds a JSON POST whose body is the caller's JSONObject, sent to the create-intention URL from
 * BLDZConfigUtil. It sends the token cached under icry_token and an api-ver header. The
 * constructor prepares the Request.Builder. getRequest builds from it, and addHeader appends to
 * it.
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
 * @描述: 创建意向
 ***************************************/
public class BLDZCreateIntentionRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * The object is serialized once, here. Changes the caller makes to jsonObject afterwards do
     * not reach the body.
     */
    public BLDZCreateIntentionRequest(JSONObject jsonObject){

        // A null jsonObject throws on toString inside this try. The exception is only printed and
        // leaves rqtBuilder null.
        try {
            //转换内容
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

            //post请求,内容携带到请求体
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getCreateIntentoinUrl())
                    .post(body)
                    .tag(this.getClass().getSimpleName());

            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            // A fixed string, appended after Authorization.
            addHeader("api-ver", "5.26");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // Each call builds a new Request from the same builder and the body created in the
        // constructor.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
