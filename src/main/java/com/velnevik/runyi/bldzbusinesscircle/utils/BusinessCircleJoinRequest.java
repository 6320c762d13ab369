package com.velnevik.runyi.bldzbusinesscircle.utils;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BusinessCircleJoinRequest implements NetWorkRequest{

    private Request.Builder rqtBuilder;
    
    /**
     * A null jsonObject or invalid URL is caught, printed and rethrown as an
     * IllegalArgumentException.
     */
    public BusinessCircleJoinRequest(JSONObject jsonObject, String urlString ) {
        try     {
			 RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
			 rqtBuilder = new Request.Builder().url(urlString).post(body).tag(getClass().getSimpleName());
			 // Depends on rqtBuilder being set first. A null token throws inside the try and is
			 // rethrown, so no request without an Authorization header is built.
			 addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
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
