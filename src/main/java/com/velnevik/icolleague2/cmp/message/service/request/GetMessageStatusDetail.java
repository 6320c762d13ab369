/*
 * Prepares an OkHttp POST that asks for one message's status details. The constructor form-encodes
 * the id under "msgId", targets the URL from ConfigUtil and tags the call with the simple class
 * name. addHeader adds to that same builder, and getRequest builds from it.
 */
package com.velnevik.icolleague2.cmp.message.service.request;

import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 获取消息状态
 *
 */
public class GetMessageStatusDetail implements NetWorkRequest {
    private okhttp3.Request.Builder rqtBuilder;

    public GetMessageStatusDetail(String msgId) {
        try {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("msgId", msgId);
            rqtBuilder = new okhttp3.Request.Builder().url(ConfigUtil.getInst().getMessageStatusDetail())
                    .post(builder.build()).tag(getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public okhttp3.Request getRequest() {
        // Each call builds a new Request from the same builder, so headers added earlier appear in
        // every later result.
        return rqtBuilder.build();
    }

    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }
}
