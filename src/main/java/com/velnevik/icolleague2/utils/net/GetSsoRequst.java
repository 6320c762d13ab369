package com.velnevik.icolleague2.utils.net;

import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 单点登录验证：用缓存的账号密码换取 xMas 会话，返回头中的 auth_token 由 NetWork 按 tag "GetSsoRequst" 保存。
 */
public class GetSsoRequst implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public GetSsoRequst() {
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("username", CacheUtil.getInstance().getUserName());
        formBody.add("password", CacheUtil.getInstance().getPwd());
        rqtBuilder = new Request.Builder()
                .url(ConfigUtil.getInst().getSSOUrl())
                .tag(GetSsoRequst.class.getSimpleName())
                .post(formBody.build());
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
