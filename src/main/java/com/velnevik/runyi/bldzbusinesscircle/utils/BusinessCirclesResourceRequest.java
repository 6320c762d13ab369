/*
 * Turns a JSON object and URL into an authorised OkHttp POST, built on demand by getRequest.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BusinessCirclesResourceRequest implements NetWorkRequest{

    private Request.Builder rqtBuilder;
    
    public BusinessCirclesResourceRequest(JSONObject jsonObject, String urlString) {
        try     {
			 // The charset in the media type decides how the JSON text is encoded to bytes; a null
			 // jsonObject throws here, before rqtBuilder exists, and the printed error then leaves
			 // getRequest throwing NullPointerException.
			 RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
			 rqtBuilder = new Request.Builder().url(urlString).post(body).tag(getClass().getSimpleName());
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
