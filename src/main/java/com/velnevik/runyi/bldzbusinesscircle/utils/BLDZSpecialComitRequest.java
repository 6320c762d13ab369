/*
 * Wraps one JSON POST as a NetWorkRequest: the constructor turns the JSON into a UTF-8
 * application/json body, tags it with the class name and adds an Authorization header from the
 * token cached under "icry_token".
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZSpecialComitRequest implements NetWorkRequest{

    private Request.Builder rqtBuilder;
    
    public BLDZSpecialComitRequest(JSONObject jsonObject, String urlString) {
        try     {
			 RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
			 rqtBuilder = new Request.Builder().url(urlString).post(body).tag(getClass().getSimpleName());
			 addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            
        } catch (Exception e) {
            // Errors are only printed; if one struck before rqtBuilder was set, getRequest later
            // throws NullPointerException.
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
