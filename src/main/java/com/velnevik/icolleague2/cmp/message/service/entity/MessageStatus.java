package com.velnevik.icolleague2.cmp.message.service.entity;

/**
 * 消息回执状态（存储层），与 model.MessageStatus 同一套 message_status 数值。
 */
public enum MessageStatus {
    /**
     * 未读（需回执）
     */
    UNREAD(0),
    /**
     * 不需要回执
     */
    IGNORE(3),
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
}
