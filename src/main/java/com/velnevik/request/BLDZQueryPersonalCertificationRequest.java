/*
 * Posts the employee id cached under "userInfo" as a plain-text body to the personal certification
 * info endpoint, with the cached token as Authorization; no caller-supplied id is used.
 */
package com.velnevik.request;

import android.content.Context;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZQueryPersonalCertificationRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * The context is used only to read the cached employee id.
     */
    public BLDZQueryPersonalCertificationRequest(Context context) {
        try {
            // The body is typed application/text and encoded as UTF-8 by OkHttp's create, whatever
            // characters the id contains.
            RequestBody formBody = RequestBody.create(MediaType.parse("application/text; charset=utf-8"), BLDZCacheUtil.getEmpId(context, "userInfo"));
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getPersonalCertificationInfoUrl())
                    .post(formBody)
                    .tag(this.getClass().getSimpleName());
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
