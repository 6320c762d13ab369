/*
 * Builds a form-encoded POST to the contact-search URL from ConfigUtil, sending the cached current
 * user id as userId and the search text as keyword. The request is tagged with the class's simple
 * name.
 */
package com.velnevik.icolleague2.cmp.mycontacts.service.request;

import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;

import okhttp3.FormBody;
import okhttp3.Request;

public class SearchAllContactsRequst implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public SearchAllContactsRequst(String keyWord) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("userId", CacheUtil.getInstance().getUserId());
        builder.add("keyword", keyWord);
        rqtBuilder = new Request.Builder()
                .url(ConfigUtil.getInst().getSearchContact())
                .post(builder.build()).tag(this.getClass().getSimpleName());
    }

    @Override
    public Request getRequest() {
        // Headers added through addHeader before this call are included, since every build uses
        // the same stored builder.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String name, String value) {
        rqtBuilder.addHeader(name, value);
    }
}
