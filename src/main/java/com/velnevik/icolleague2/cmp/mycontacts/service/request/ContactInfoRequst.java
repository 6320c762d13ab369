/*
 * Builds a form-encoded POST to the common-contact URL from ConfigUtil, sending the cached current
 * user id as uid and the requested contact's id as userId, with the class's simple name as the
 * request tag.
 */
package com.velnevik.icolleague2.cmp.mycontacts.service.request;

import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;

import okhttp3.FormBody;
import okhttp3.Request;

public class ContactInfoRequst implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public ContactInfoRequst(String userId) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("uid", CacheUtil.getInstance().getUserId());
        builder.add("userId", userId);
        rqtBuilder = new Request.Builder()
                .url(ConfigUtil.getInst().getCommonContact())
                .post(builder.build()).tag(this.getClass().getSimpleName());
    }

    @Override
    public Request getRequest() {
        // Each call builds from the same stored builder, so any header added through addHeader
        // beforehand is part of the returned Request.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String name, String value) {
        rqtBuilder.addHeader(name, value);
    }
}
