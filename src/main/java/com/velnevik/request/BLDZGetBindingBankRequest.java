/*
 * Builds an authenticated OkHttp POST that fetches the banks bound to the current member, sending
 * the cached member id as a plain-text body.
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

/**
 *  获取绑定的银行列表
 */
public class BLDZGetBindingBankRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZGetBindingBankRequest(Context context) {
        // The member id is read from the userInfo cache. When it is null or empty the body falls
        // back to the string 0, so a request is still built: no cached id gives the body 0. The
        // cache is read twice, once for the check and once for the value.
        try {
            //创建requestBody
            RequestBody body = RequestBody.create(MediaType.parse("application/text; charset=utf-8"),
                    TextUtils.isEmpty(BLDZCacheUtil.getMemberId(context, "userInfo"))?"0":BLDZCacheUtil.getMemberId(context, "userInfo"));
            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getBindingBankListUrl())
                    .post(body)
                    .tag(getClass().getSimpleName());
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
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
