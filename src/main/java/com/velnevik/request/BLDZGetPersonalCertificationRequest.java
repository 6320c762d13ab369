/*
 * Posts the employee id read from the "userInfo" cache through the given Context to the personal
 * certification info URL. The id is sent as a plain, non-JSON body, with the cached token as
 * Authorization.
 */
package com.velnevik.request;

import android.content.Context;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZGetPersonalCertificationRequest implements NetWorkRequest{

    private Request.Builder rqtBuilder;

    public BLDZGetPersonalCertificationRequest(Context context){
        try {
            // Unlike its siblings, the body is labelled application/text, and the id is sent
            // unwrapped, exactly as getEmpId returns it.
            RequestBody body = RequestBody.create(MediaType.parse("application/text; charset=utf-8"), BLDZCacheUtil.getEmpId(context,"userInfo"));
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getPersonalCertificationInfoUrl()).post(body)
                    .tag(this.getClass().getSimpleName());
            //头文件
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
    public void addHeader(String key, String val) {
        rqtBuilder.addHeader(key, val);
    }
}
