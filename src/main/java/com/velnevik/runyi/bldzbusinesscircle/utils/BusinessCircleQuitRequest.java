/*
 * Holds one prepared JSON POST whose body, class-name tag and Authorization header are fixed in
 * the constructor; getRequest builds the OkHttp Request from it.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BusinessCircleQuitRequest implements NetWorkRequest{

    private Request.Builder rqtBuilder;
    
    public BusinessCircleQuitRequest(JSONObject jsonObject, String urlString) {
        try     {
			 RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
			 // The tag is the simple class name, so every request of this class carries the same
			 // tag.
			 rqtBuilder = new Request.Builder().url(urlString).post(body).tag(getClass().getSimpleName());
			 addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public Request getRequest() {
        // Each call builds a fresh Request from the same builder, so the body and headers are
        // reused every time.
        return rqtBuilder.build();
    }
    
    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
    
}
