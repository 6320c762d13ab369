package com.velnevik.icolleague2.cmp.message.model;

/**
 * 附件下载状态（界面层），数值即 download_status 列（见 AttachFactory）。
 */
public enum DownloadStatus {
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

    DownloadStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getVlaue() {
        return value;
    }
}
