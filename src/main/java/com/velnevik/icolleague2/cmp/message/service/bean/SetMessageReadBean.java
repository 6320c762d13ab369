package com.velnevik.icolleague2.cmp.message.service.bean;

import java.io.Serializable;
import java.util.List;

/**
 * "消息已读"通知的内容（JSON）：哪个会话、谁读了、读了哪些消息。
 */
public class SetMessageReadBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String chatId;
    private String userId;
    private List<String> messageIds;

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

    public List<String> getMessageIds() {
        return messageIds;
    }

    public void setMessageIds(List<String> messageIds) {
        this.messageIds = messageIds;
    }


}
