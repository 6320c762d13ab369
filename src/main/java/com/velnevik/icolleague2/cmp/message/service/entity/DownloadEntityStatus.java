package com.velnevik.icolleague2.cmp.message.service.entity;

/**
 * 附件下载状态（存储层），getValue 即 download_status 列。
 */
public enum DownloadEntityStatus {
    /**
     * 未下载
     */
    DEFAULT(-1),
    /**
     * 下载失败
     */
    DOWNLOAD_FAIL(0),
    /**
     * 下载成功
     */
    DOWNLOAD_SUCCESS(1),
    /**
     * 下载中
     */
    DOWNLOADING(2);

    private int value;

    DownloadEntityStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
