/*
 * Builds one authorised JSON POST: the constructor prepares the body, tag and Authorization header
 * once, and getRequest builds from that builder.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZSpecialResourceRequest implements NetWorkRequest{

    private Request.Builder rqtBuilder;
    
    public BLDZSpecialResourceRequest(JSONObject jsonObject, String urlString) {
        try     {
			 RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
			 rqtBuilder = new Request.Builder().url(urlString).post(body).tag(getClass().getSimpleName());
			 // This runs after rqtBuilder is assigned, so if the token lookup or header add
			 // throws, the printed error leaves a builder that still yields a request without
			 // Authorization.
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
