package com.velnevik.icolleague2.cmp.message.service.entity;

/**
 * 指令消息类型（存储层），数值即 command_type 列，与 model.CommandType 一致。
 */
public enum CommandEntityType {
    /**
     * 群聊聊天
     */
    CHATING(0),
    /**
     * 系统通知
     */
    NOTIFY(12),
    /**
     * 群聊@
     */
    CHATING_AT(21);

    private int value;

    CommandEntityType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
