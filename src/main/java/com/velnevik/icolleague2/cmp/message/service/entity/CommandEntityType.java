package com.velnevik.icolleague2.cmp.message.service.entity;

/**
 * 指令消息类型（存储层），getValue 即 messagetbl.command_type 的值，与 model.CommandType 的数值一一对应。
 */
public enum CommandEntityType {
    /**
     * 群聊聊天
     */
    CHATING(0),
    /**
     * 申请加入群聊
     */
    JOIN_CHAT(1),
    /**
     * 退出群聊申请
     */
    QUIT_CHAT(2),
    /**
     * 踢出群聊
     */
    KICK_CHAT(3),
    /**
     * 解散群聊
     */
    DISSOLVE_CHAT(4),
    /**
     * 聊天交互处理
     */
    INTERACTIVE_HANDLE(5),
    /**
     * 修改群聊名称
     */
    CHANGE_TITLE(6),
    /**
     * 修改群聊成员管理员状态
     */
    CHANGE_MEMBER_STATUS(7),
    /**
     * 修改会话置顶
     */
    CHANGE_TOP(8),
    /**
     * 修改是否可搜索
     */
    CHANGE_SEARCHABLE(9),
    /**
     * 修改群说明
     */
    CHANGE_DESC(10),
    /**
     * 修改群成员管理
     */
    CHANGE_MANAGER_LEVEL(11),
    /**
     * 打招呼提醒
     */
    SHAKE_NOTIFY(13),
    /**
     * 设置群聊已读
     */
    SET_CHATING_READ(14),
    /**
     * 设置群聊通知已读
     */
    SET_CHAT_INTERACTIVE_READ(15),
    /**
     * 设置个人通知已读
     */
    SET_FRIEND_INTERACTIVE_READ(16),
    /**
     * 系统通知
     */
    NOTIFY(12),
    /**
     * 群转让
     */
    TRANSFER_CHAT(17),
    /**
     * 群邀入
     */
    INVIT(18),
    /**
     * 申请入群
     */
    APPLY(19),
    /**
     * 添加好友
     */
    ADD_FRIENDS(20),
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
