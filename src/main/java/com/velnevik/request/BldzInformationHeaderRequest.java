/*
 * Builds an authenticated POST that sends an employee id to the URL from getMyPlatHeader. It is
 * tagged with the class's simple name and finished by getRequest.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BldzInformationHeaderRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public BldzInformationHeaderRequest(String empId) {
        JSONObject jsonObject=new JSONObject();
        try {
            // The empId parameter goes under the key author; a null empId sends {}.
            jsonObject.put("author", empId);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getMyPlatHeader()).post(requestBody).tag(this.getClass().getSimpleName());
            // Authorization comes first, then the fixed api-ver. Both are appended, so repeating
            // either through addHeader adds a second value rather than replacing it.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String headerName, String headerValue) {
        rqtBuilder.addHeader(headerName, headerValue);
    }
}
