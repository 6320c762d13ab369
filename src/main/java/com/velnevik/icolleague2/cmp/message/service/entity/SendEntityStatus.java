package com.velnevik.icolleague2.cmp.message.service.entity;

/**
 * 发送状态（存储层），getValue 即 send_status 列的存储值。
 */
public enum SendEntityStatus {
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

    SendEntityStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
