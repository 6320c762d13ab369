/*
 * Prepares a JSON POST for a given URL, carrying the cached "icry_token" token as Authorization,
 * and hands it out through getRequest.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BusinessCircleHeaderRequest implements NetWorkRequest{

    private Request.Builder rqtBuilder;
    
    public BusinessCircleHeaderRequest(JSONObject jsonObject, String urlString) {
        try     {
			 RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
			 rqtBuilder = new Request.Builder().url(urlString).post(body).tag(getClass().getSimpleName());
			 // Must follow the builder assignment, because addHeader writes straight into
			 // rqtBuilder.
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
        // OkHttp's addHeader appends, so adding a key twice sends both values; since the builder
        // is kept, headers added later appear in every Request built afterwards.
        rqtBuilder.addHeader(key, value);
    }
    
}
