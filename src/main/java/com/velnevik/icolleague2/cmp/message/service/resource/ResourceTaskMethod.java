package com.velnevik.icolleague2.cmp.message.service.resource;

/**
 * 资源任务的方向。
 */
public enum ResourceTaskMethod {
    /**
     * 上传
     */
    UPLOAD(1),
    /**
     * 下载
     */
    DOWNLOAD(2);

    private int value;

    ResourceTaskMethod(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
