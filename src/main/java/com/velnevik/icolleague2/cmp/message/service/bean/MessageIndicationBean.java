package com.velnevik.icolleague2.cmp.message.service.bean;

import java.io.Serializable;

/**
 * 会话 / 群成员变化类通知的内容（MessageRecord.content 的 JSON）：会话 id、相关成员、新值、显示文字。
 */
public class MessageIndicationBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String chatId;
    private String userId;
    private String userName;
    private String value;
    private String disp;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDisp() {
        return disp;
    }

    public void setDisp(String disp) {
        this.disp = disp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


}
