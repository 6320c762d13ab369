package com.velnevik.icolleague2.cmp.mycontacts.service.request;

import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * A form post of the current user's id ("uid") and one value (null sent as ""), tagged with the
 * request's class name.
 */
public abstract class UidFormRequst implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    protected UidFormRequst(String url, String name, String value) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("uid", CacheUtil.getInstance().getUserId());
        builder.add(name, value == null ? "" : value);
        rqtBuilder = new Request.Builder()
                .url(url)
                .post(builder.build()).tag(this.getClass().getSimpleName());
    }

    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String name, String value) {
        rqtBuilder.addHeader(name, value);
    }
}
