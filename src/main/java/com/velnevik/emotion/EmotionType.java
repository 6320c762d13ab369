package com.velnevik.emotion;

/**
 * 表情出现的位置，决定表情图片的显示大小（dp）。
 */
public enum EmotionType {
    /** 商圈内容 */
    CIRCLE_CONTENT(20),
    /** 消息提示条 */
    MESSAGE_TIP(16),
    /** 聊天消息列表 */
    MESSAGE_LIST(20);

    private final int sizeDp;

    EmotionType(int sizeDp) {
        this.sizeDp = sizeDp;
    }

    public int getSizeDp() {
        return sizeDp;
    }
}
