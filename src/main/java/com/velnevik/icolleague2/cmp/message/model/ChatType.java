package com.velnevik.icolleague2.cmp.message.model;

/**
 * 会话类型（界面层）。数值与本地库 chatroomtbl.chat_type 存储值一致（见 ChatFactory.getChatType(int)）。
 */
public enum ChatType {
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
    WC(7),
    /**
     * 应用消息
     */
    APP(8),
    /**
     * 置顶分隔项
     */
    TOP(9);

    private int value;

    ChatType(int value) {
        this.value = value;
    }

    public int getVlaue() {
        return value;
    }

    public int getValue() {
        return value;
    }
}
