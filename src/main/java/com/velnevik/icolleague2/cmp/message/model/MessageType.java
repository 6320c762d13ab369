package com.velnevik.icolleague2.cmp.message.model;

/**
 * 消息类别（界面层），数值即 message_type 列（见 ChatFactory.getMessageEntityType(int)）。
 */
public enum MessageType {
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

    MessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getVlaue() {
        return value;
    }
}
