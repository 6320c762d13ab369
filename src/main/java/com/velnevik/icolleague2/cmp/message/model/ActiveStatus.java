package com.velnevik.icolleague2.cmp.message.model;

/**
 * 群成员状态（界面层），数值即 chatmembertbl.active_status。
 */
public enum ActiveStatus {
    /**
     * 已退出
     */
    OUT(0),
    /**
     * 正常
     */
    NORMAL(1);

    private int value;

    ActiveStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getVlaue() {
        return value;
    }
}
