package com.velnevik.icolleague2.cmp.message.service.entity;

/**
 * 会话类型（存储层），getValue 即 chatroomtbl.chat_type 的值。
 */
public enum ChatEntityType {
    /**
     * 一对一聊天
     */
    PRIVATE(1),
    /**
     * 部门群
     */
    DEPART(2),
    /**
     * 同事群
     */
    COLLEAGUE(3),
    /**
     * 讨论组
     */
    DISCUSS(4),
    /**
     * 订阅号
     */
    SUBSCRIBE(5),
    /**
     * 系统消息
     */
    SYS(6),
    /**
     * 圈动态
     */
    WC(7);

    private int value;

    ChatEntityType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getVlaue() {
        return value;
    }
}
