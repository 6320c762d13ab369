/*
 * Builds an OkHttp POST with an empty JSON body that fetches the enterprise registration
 * agreement. No Authorization header is added here, so a caller that needs one must call addHeader
 * before getRequest.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 *  获取企业注册协议
 */
public class BLDZGetAgreementRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;
    public BLDZGetAgreementRequest() {
        // The JSONObject is created outside the try because its no-argument constructor declares
        // no exception; it stays empty and serialises to {}.
        JSONObject jsonObject = new JSONObject();
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getEnterpriseRegisterAgreementUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key,value);
    }
}
