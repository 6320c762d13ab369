package com.velnevik.icolleague2.cmp.message.service.entity;

/**
 * chatmembertbl 的一行（存储层）：群成员。
 */
public class ChatMemberEntity {

    private String chatId;
    private String contactId;
    private MemberEntityLevel level;
    private ActiveEntityStatus activeStatus;
    private long lastAction;
    private boolean outer;
    private String userName;
    private String remark;
    private long remarkTime;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public MemberEntityLevel getLevel() {
        return level;
    }

    public void setLevel(MemberEntityLevel level) {
        this.level = level;
    }

    public ActiveEntityStatus getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(ActiveEntityStatus activeStatus) {
        this.activeStatus = activeStatus;
    }

    public long getLastAction() {
        return lastAction;
    }

    public void setLastAction(long lastAction) {
        this.lastAction = lastAction;
    }

    public boolean isOuter() {
        return outer;
    }

    public void setOuter(boolean outer) {
        this.outer = outer;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getRemarkTime() {
        return remarkTime;
    }

    public void setRemarkTime(long remarkTime) {
        this.remarkTime = remarkTime;
    }

    /**
     * 成员 id 即联系人 id。
     */
    public String getMemberId() {
        return contactId;
    }

}
