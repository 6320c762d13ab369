package com.velnevik.icolleague2.cmp.message.model;

/**
 * 消息内容类型（界面层），数值即 mime_type 列的存储值（见 AttachFactory.getMimeType(int)）。
 */
public enum MimeType {
    /**
     * 文本
     */
    TEXT(0),
    /**
     * 语音
     */
    AUDIO(1),
    /**
     * 图片
     */
    IMAGE(2),
    /**
     * 视频
     */
    VIDEO(3),
    /**
     * 文件
     */
    APPLICATION(4),
    /**
     * 富文本
     */
    EXPANDTEXT(102);

    private int value;

    MimeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getVlaue() {
        return value;
    }
}
