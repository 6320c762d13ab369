package com.velnevik.icolleague2.cmp.message.service.entity;

import java.io.Serializable;

/**
 * 一个会话的字段，存储层（ChatRoomEntity）与界面层（ChatRoomUiVo）共用；两层只是各用自己的枚举类型：
 * CHAT 会话类型，MESSAGE 最后一条消息的类型，MIME 其内容类型，SEND 其发送状态。
 */
public abstract class ChatRoomFields<CHAT, MESSAGE, MIME, SEND> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String chatId;
    private String createrId;
    private String title;
    private CHAT chatType;
    private long lastAction;
    private boolean enabled;
    private String headPicPath;
    private int noticeCount;
    private String senderId;
    private String senderName;
    private String content;
    private long sendTime;
    private String messageId;
    private MESSAGE messageType;
    private String introduction;
    private boolean outerVisible;
    private boolean top;
    private long createTime;
    private MIME mimeType;
    private SEND sendStatus;
    private boolean visible;
    private boolean feedBack;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CHAT getChatType() {
        return chatType;
    }

    public void setChatType(CHAT chatType) {
        this.chatType = chatType;
    }

    public long getLastAction() {
        return lastAction;
    }

    public void setLastAction(long lastAction) {
        this.lastAction = lastAction;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getHeadPicPath() {
        return headPicPath;
    }

    public void setHeadPicPath(String headPicPath) {
        this.headPicPath = headPicPath;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public MESSAGE getMessageType() {
        return messageType;
    }

    public void setMessageType(MESSAGE messageType) {
        this.messageType = messageType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public boolean isOuterVisible() {
        return outerVisible;
    }

    public void setOuterVisible(boolean outerVisible) {
        this.outerVisible = outerVisible;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public MIME getMimeType() {
        return mimeType;
    }

    public void setMimeType(MIME mimeType) {
        this.mimeType = mimeType;
    }

    public SEND getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(SEND sendStatus) {
        this.sendStatus = sendStatus;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isFeedBack() {
        return feedBack;
    }

    public void setFeedBack(boolean feedBack) {
        this.feedBack = feedBack;
    }
}
