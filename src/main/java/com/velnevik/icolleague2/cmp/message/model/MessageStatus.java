package com.velnevik.icolleague2.cmp.message.model;

/**
 * 消息处理状态，数值即 messagetbl.message_status；0、1、2 与协议 MessageRecord.MessageStatus 一致。
 */
public enum MessageStatus {
    /**
     * 待处理 / 未读
     */
    NONE(0),
    /**
     * 已同意
     */
    ACCEPT(1),
    /**
     * 已拒绝
     */
    REFUSE(2),
    /**
     * 已忽略（不需要回执）
     */
    IGNORE(3),
    /**
     * 已取消
     */
    CANCEL(4),
    /**
     * 已读
     */
    READ(5);

    private int value;

    MessageStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getVlaue() {
        return value;
    }
}
