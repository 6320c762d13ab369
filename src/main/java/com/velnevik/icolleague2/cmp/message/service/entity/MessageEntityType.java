package com.velnevik.icolleague2.cmp.message.service.entity;

/**
 * 消息类别（存储层），getValue 即 message_type 列。
 */
public enum MessageEntityType {
    /**
     * 普通消息
     */
    INFO(0),
    /**
     * 通知
     */
    NOTIFY(1),
    /**
     * 指令
     */
    COMMAND(2),
    /**
     * 交互
     */
    INTERACTIVE(3);

    private int value;

    MessageEntityType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
