package com.velnevik.icolleague2.cmp.message.service.sqlite3;

/**
 * 各个数据库访问单例的共同父类。单例保存在这里，切换用户（换库）时 reset() 一次清空，
 * 下一次 getInstance() 会重新创建并指向新的数据库。
 */
public class BaseDBUtil {

    protected static MessageDBUtil msgInstance;
    protected static ChatDBUtil chatInstance;
    protected static ChatMemberDBUtil memberInstance;
    protected static AttachDBUtil attachInstance;

    public static synchronized void reset() {
        msgInstance = null;
        chatInstance = null;
        memberInstance = null;
        attachInstance = null;
    }
}
