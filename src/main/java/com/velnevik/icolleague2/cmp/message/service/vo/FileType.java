package com.velnevik.icolleague2.cmp.message.service.vo;

/**
 * 文件管理里的文件分类。
 */
public enum FileType {
    /**
     * 文档
     */
    DOC(0),
    /**
     * 图片
     */
    PICTURE(1),
    /**
     * 视频
     */
    VIDEO(2),
    /**
     * 音乐
     */
    MUSIC(3);

    private int value;

    FileType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
