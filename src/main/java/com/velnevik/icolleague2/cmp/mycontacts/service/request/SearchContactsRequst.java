package com.velnevik.icolleague2.cmp.mycontacts.service.request;

import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;

import okhttp3.FormBody;
import okhttp3.Request;

public class SearchContactsRequst implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * Searches the current user's common contacts ("uid") by "keyword"; the response is a
     * CommonContactBean.
     */
    public SearchContactsRequst(String keyWord) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("uid", CacheUtil.getInstance().getUserId());
        builder.add("keyword", keyWord == null ? "" : keyWord);
        rqtBuilder = new Request.Builder()
                .url(ConfigUtil.getInst().getCommonListUrl())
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
