/*
 * Builds an authenticated POST that submits a caller-built JSON object to the enterprise
 * certification URL, wrapping the body so a UI listener can follow the upload. The JSON is
 * serialized and passed through ProgressHelper with the listener, and the wrapped body is what the
 * builder posts.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.icolleague2.utils.net.listen.UIProgressListener;
import com.velnevik.icolleague2.utils.net.progress.ProgressHelper;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZEnterpriseCertificationRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;


    public BLDZEnterpriseCertificationRequest(JSONObject jsonObject, ArrayList<String> urlList,
                                              UIProgressListener uiProgressRequestListener) {
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // The returned body replaces the original, so the listener only receives updates if
            // this reassignment is kept.
            body = ProgressHelper.addProgressRequestListener(body, uiProgressRequestListener);
            // Setting the tag before the url makes no difference to the built request.
            rqtBuilder = new Request.Builder().tag(this.getClass().getSimpleName()).url(BLDZConfigUtil.getInst().getEnterpriseCertifiedUrl()).post(body);
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
            addHeader("api-ver", "5.26");
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public Request getRequest(){
        return rqtBuilder.build();
    }

    // 添加Header方法供扩展统一参数
    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key,value);
    }
}
