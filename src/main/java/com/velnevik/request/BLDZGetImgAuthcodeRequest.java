/*
 * Prepares a GET to the image auth code URL from BLDZConfigUtil with no body and no headers.
 * Callers add any headers through addHeader before calling getRequest.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.Request;

public class BLDZGetImgAuthcodeRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZGetImgAuthcodeRequest(){
        try {
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getImgAuthCodeUrl()).get().tag(this.getClass().getSimpleName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Request getRequest() {
        // Each call builds a fresh Request from the shared builder.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String val) {
        rqtBuilder.addHeader(key, val);
    }
}
