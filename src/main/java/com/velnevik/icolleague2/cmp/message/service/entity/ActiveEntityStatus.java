package com.velnevik.icolleague2.cmp.message.service.entity;

/**
 * 群成员状态（存储层），getValue 即 chatmembertbl.active_status。
 */
public enum ActiveEntityStatus {
    /**
     * 已退出
     */
    OUT(0),
    /**
     * 正常
     */
    NORMAL(1);

    private int value;

    ActiveEntityStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
