package com.velnevik.icolleague2.cmp.message.service.entity;

import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import java.util.List;

/**
 * chatroomtbl 的一行（存储层），ChatFactory 在协议对象、数据库行和界面对象之间转换。
 */
public class ChatRoomEntity {

    private String chatId;
    private String createrId;
    private String title;
    private ChatEntityType chatType;
    private long lastAction;
    private boolean enabled;
    private String headPicPath;
    private int noticeCount;
    private String senderId;
    private String senderName;
    private String content;
    private long sendTime;
    private String messageId;
    private MessageEntityType messageType;
    private String introduction;
    private boolean outerVisible;
    private boolean top;
    private long createTime;
    private MimeEntityType mimeType;
    private SendEntityStatus sendStatus;
    private boolean visible;
    private boolean dnd;
    private boolean feedBack;
    private List<IcolleagueProtocol.ChatMember> member;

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

    public ChatEntityType getChatType() {
        return chatType;
    }

    public void setChatType(ChatEntityType chatType) {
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

    public MessageEntityType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageEntityType messageType) {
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

    public MimeEntityType getMimeType() {
        return mimeType;
    }

    public void setMimeType(MimeEntityType mimeType) {
        this.mimeType = mimeType;
    }

    public SendEntityStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(SendEntityStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isDnd() {
        return dnd;
    }

    public void setDnd(boolean dnd) {
        this.dnd = dnd;
    }

    public boolean isFeedBack() {
        return feedBack;
    }

    public void setFeedBack(boolean feedBack) {
        this.feedBack = feedBack;
    }

    public List<IcolleagueProtocol.ChatMember> getMember() {
        return member;
    }

    public void setMember(List<IcolleagueProtocol.ChatMember> member) {
        this.member = member;
    }


}
