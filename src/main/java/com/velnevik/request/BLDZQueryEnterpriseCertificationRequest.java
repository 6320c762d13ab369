/*
 * Builds an authorized POST to the enterprise certification endpoint whose plain-text body is a
 * member id, taken from the argument or, when that is empty, from the cached user info.
 */
package com.velnevik.request;

import android.content.Context;
import android.text.TextUtils;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZQueryEnterpriseCertificationRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;
    /**
     * The body picked in the constructor; reassigning it later does not change the body already
     * handed to the builder.
     */
    public RequestBody body;

    public BLDZQueryEnterpriseCertificationRequest(Context context, String memberId) {
        try {
            // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
            // member id cached under "userInfo".
            if (!TextUtils.isEmpty(memberId)){
                body = RequestBody.create(MediaType.parse("application/text; charset=utf-8"), memberId);
            }else{
                body = RequestBody.create(MediaType.parse("application/text; charset=utf-8"), BLDZCacheUtil.getMemberId(context, "userInfo"));
            }

            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getEnterpriseCertificationUrl())
                    .post(body)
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
