/*
 * Posts the caller's string as a JSON-typed body to the logout URL, adding the cached token as
 * Authorization and "5.26" as api-ver. getRequest builds the OkHttp Request from the stored
 * builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZLogoutRequest implements NetWorkRequest{
    private Request.Builder rqtBuilder;

    public BLDZLogoutRequest(String content){

        try{

            // The content is sent unchanged. A null content throws, is caught, and leaves
            // rqtBuilder null.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getLogoutUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());


            // Runs after assignment, so a null token drops only the headers, not the request.
            this.addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver","5.26");
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public Request getRequest() {
        // Each call builds a new Request.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
