package com.velnevik.icolleague2.cmp.message.service.core;

/**
 * 请求消息所进入的发送队列。
 */
public enum QueueType {
    /**
     * 优先队列
     */
    FIRST(1),
    /**
     * 普通队列
     */
    NORMAL(0);

    private int value;

    QueueType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
