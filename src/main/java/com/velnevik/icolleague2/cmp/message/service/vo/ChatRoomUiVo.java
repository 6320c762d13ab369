package com.velnevik.icolleague2.cmp.message.service.vo;

import com.velnevik.icolleague2.cmp.message.model.ChatType;
import com.velnevik.icolleague2.cmp.message.model.MessageType;
import com.velnevik.icolleague2.cmp.message.model.MimeType;
import com.velnevik.icolleague2.cmp.message.model.SendStatus;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatRoomFields;

/**
 * 会话列表的一行（界面层），由 ChatFactory 从 chatroomtbl 读出或为系统消息、应用消息拼出。
 */
public class ChatRoomUiVo extends ChatRoomFields<ChatType, MessageType, MimeType, SendStatus> {

    private static final long serialVersionUID = 1L;

    private boolean ded;
    private String remarkTitle;
    private String remark;
    private String openType;
    private String openUrl;

    public boolean isDed() {
        return ded;
    }

    public void setDed(boolean ded) {
        this.ded = ded;
    }

    public String getRemarkTitle() {
        return remarkTitle;
    }

    public void setRemarkTitle(String remarkTitle) {
        this.remarkTitle = remarkTitle;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
}
