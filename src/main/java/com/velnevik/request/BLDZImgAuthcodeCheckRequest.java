/*
 * Posts the caller's JSONObject as JSON to the image auth code check URL.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZImgAuthcodeCheckRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZImgAuthcodeCheckRequest(JSONObject object){
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            // No Authorization header is set here, unlike most sibling requests; callers that need
            // headers add them through addHeader before getRequest.
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getImgAuthCodeCheckUrl()).post(body).
                    tag(this.getClass().getSimpleName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String val) {
        // Headers added after a getRequest call affect only Requests built later.
        rqtBuilder.addHeader(key, val);
    }
}
