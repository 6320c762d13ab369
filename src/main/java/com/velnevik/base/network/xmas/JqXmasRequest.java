package com.velnevik.base.network.xmas;

import com.velnevik.base.network.JqRequest;

/**
 * XMAS 协议请求：由业务参数（biz）和系统参数（sys）组成，biz 可选择加密后发送。
 */
public abstract class JqXmasRequest extends JqRequest {

    /** 业务参数是否加密 */
    private boolean bizEncrypted;

    public JqXmasRequest(String baseUrl, String bizMethod) {
        super(baseUrl, bizMethod);
    }

    public abstract void addBizParam(String key, Object value);

    public abstract Object getBizParam(String key);

    public abstract void addSysParam(String key, Object value);

    /** 全部请求参数组成的请求体 */
    public abstract String getRequestParams();

    public boolean isBizEncrypted() {
        return bizEncrypted;
    }

    public void setBizEncrypted(boolean bizEncrypted) {
        this.bizEncrypted = bizEncrypted;
    }
}
