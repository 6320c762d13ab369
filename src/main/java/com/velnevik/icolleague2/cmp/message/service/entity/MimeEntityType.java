package com.velnevik.icolleague2.cmp.message.service.entity;

/**
 * 消息内容类型（存储层），getValue 即 mime_type 列的存储值。
 */
public enum MimeEntityType {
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

    MimeEntityType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
