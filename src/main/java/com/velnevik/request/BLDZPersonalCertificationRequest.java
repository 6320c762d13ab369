/*
 * Builds an authorized POST of a caller-made JSON object to the personal certification URL from
 * BLDZConfigUtil. What gets posted is the body that ProgressHelper returns for the given listener,
 * not the plain body.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.icolleague2.utils.net.listen.UIProgressListener;
import com.velnevik.icolleague2.utils.net.progress.ProgressHelper;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 个人全面认证
 */
public class BLDZPersonalCertificationRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public BLDZPersonalCertificationRequest(JSONObject jsonObject, UIProgressListener uiProgressRequestListener) {
        // No try/catch surrounds this constructor, so any exception here, such as one from a null
        // jsonObject, reaches the caller. The JSON is read once through toString, so later edits
        // to jsonObject are not sent.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        rqtBuilder = new Request.Builder().tag(this.getClass().getSimpleName()).url(BLDZConfigUtil.getInst().getPersonalCertificationUrl()).post(ProgressHelper.addProgressRequestListener(requestBody, uiProgressRequestListener));
        addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
