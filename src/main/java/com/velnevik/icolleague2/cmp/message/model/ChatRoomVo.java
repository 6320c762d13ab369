package com.velnevik.icolleague2.cmp.message.model;

import java.io.Serializable;

/**
 * 会话（群聊或单聊）的界面对象，由 ChatFactory.setChatRoomVo 从 chatroomtbl 读出。content、sendTime、mimeType 由工厂直接赋值。
 */
public class ChatRoomVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String chatId;
    private String createrId;
    private String title;
    private ChatType chatType;
    private long lastAction;
    private boolean enabled;
    private String headPicPath;
    private int noticeCount;
    private String sender_id;
    private String senderName;
    public String content;
    public long sendTime;
    public MimeType mimeType;
    /**
     * 按名称拼音排序时的首字母分组（通讯录群列表用）。
     */
    public String sortKey;
    /**
     * 是否在这一项上方显示分组字母。
     */
    public boolean showIndex;
    private String introduction;
    private boolean outerVisible;
    private boolean top;
    private long createTime;
    private boolean visible;
    private boolean ded;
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

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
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

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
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

    public MimeType getMimeType() {
        return mimeType;
    }

    public void setMimeType(MimeType mimeType) {
        this.mimeType = mimeType;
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

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isDed() {
        return ded;
    }

    public void setDed(boolean ded) {
        this.ded = ded;
    }

    public boolean isFeedBack() {
        return feedBack;
    }

    public void setFeedBack(boolean feedBack) {
        this.feedBack = feedBack;
    }


}
