package com.velnevik.icolleague2.cmp.message.service.resource;

/**
 * 资源任务的方向，getAttr 为对应的 HTTP 方法（两者都要写请求体，都用 POST）。
 */
public enum ResourceTaskMethod {
    /**
     * 上传
     */
    UPLOAD("POST"),
    /**
     * 下载
     */
    DOWNLOAD("POST");

    private final String attr;

    ResourceTaskMethod(String attr) {
        this.attr = attr;
    }

    public String getAttr() {
        return attr;
    }
}
