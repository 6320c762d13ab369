package com.velnevik.icolleague2.cmp.message.model;

/**
 * 群成员级别（界面层），数值即 chatmembertbl.member_level（见 ChatMemberFactory）。
 */
public enum MemberLevel {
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

    MemberLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getVlaue() {
        return value;
    }
}
