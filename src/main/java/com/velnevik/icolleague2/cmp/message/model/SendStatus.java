package com.velnevik.icolleague2.cmp.message.model;

/**
 * 发送状态（界面层），数值即 send_status 列的存储值。
 */
public enum SendStatus {
    /**
     * 发送失败
     */
    SEND_FAIL(0),
    /**
     * 发送成功
     */
    SEND_SUCCESS(1),
    /**
     * 发送中
     */
    SENDING(2);

    private int value;

    SendStatus(int value) {
        this.value = value;
    }

    public int getVlaue() {
        return value;
    }

    public int getValue() {
        return value;
    }
}
