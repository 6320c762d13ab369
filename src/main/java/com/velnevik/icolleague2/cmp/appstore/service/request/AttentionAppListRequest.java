package com.velnevik.icolleague2.cmp.appstore.service.request;

import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 获取用户关注的应用列表（带设备信息，服务端据此登记推送）
 */
public class AttentionAppListRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    public AttentionAppListRequest(String username, String deviceType, String deviceId) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("username", username == null ? "" : username);
        builder.add("deviceType", deviceType == null ? "" : deviceType);
        builder.add("deviceId", deviceId == null ? "" : deviceId);
        rqtBuilder = new Request.Builder()
                .url(ConfigUtil.getInst().getAttentionAppList())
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
