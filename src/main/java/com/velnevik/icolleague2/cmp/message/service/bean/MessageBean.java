package com.velnevik.icolleague2.cmp.message.service.bean;

import java.io.Serializable;

/**
 * 会话被删除的通知内容（JSON）。
 */
public class MessageBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String chatId;
    private String userId;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}
