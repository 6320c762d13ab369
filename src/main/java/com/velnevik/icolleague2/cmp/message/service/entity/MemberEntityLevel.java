package com.velnevik.icolleague2.cmp.message.service.entity;

/**
 * 群成员级别（存储层），getValue 即 chatmembertbl.member_level。
 */
public enum MemberEntityLevel {
    /**
     * 群主
     */
    OWNER(1),
    /**
     * 管理员
     */
    ADMIN(2),
    /**
     * 普通成员
     */
    LEAGUER(3);

    private int value;

    MemberEntityLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
