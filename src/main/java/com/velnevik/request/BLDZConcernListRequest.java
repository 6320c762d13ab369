/*
 * Builds a POST request whose JSON body carries paging values, sent to a URL the caller passes in.
 * The request carries the token cached under icry_token. The constructor logs the body and
 * prepares the Request.Builder. getRequest builds from that builder, and addHeader appends to it.
 */
package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**************************************
 * @类名:关注的人的列表或者被关注的人列表
 ***************************************/
public class BLDZConcernListRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZConcernListRequest(int pageNum, int pageSize, String url){

        // The JSONObject is created outside the try block, but every put and the builder setup run
        // inside it. A JSONException or bad URL is only printed, and it leaves rqtBuilder null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            // type is fixed at 1 whatever URL is passed. For example, pageNum 2 and pageSize 20
            // give a body such as {"pageNum":2,"pageSize":20,"type":1}.
            jsonObject.put("type", 1);

            Log.i("关注的人请求：", jsonObject.toString());

            // The charset in the media type makes okhttp encode the JSON string as UTF-8.
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

            //post请求,内容从请求体中携带
            rqtBuilder = new Request.Builder()
                    .url(url)
                    .post(body)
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

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
