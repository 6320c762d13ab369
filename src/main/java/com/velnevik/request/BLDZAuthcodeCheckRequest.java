package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZAuthcodeCheckRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZAuthcodeCheckRequest(JSONObject body) {
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getAuthCodeCheckUrl()).post(requestBody).tag(getClass().getSimpleName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    /**
     * Headers added here are included in every later getRequest call, because each call builds
     * from this same builder.
     */
    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
