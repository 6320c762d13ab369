package com.velnevik.icolleague2.cmp.message.model;

import java.io.Serializable;

/**
 * 群成员（界面层），由 ChatMemberFactory 从 chatmembertbl 读出。
 */
public class ChatMemberVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String chatId;
    private String contactId;
    private String contactName;
    private MemberLevel level;
    private ActiveStatus activeStatus;
    private long lastAction;
    private boolean outer;
    private String remark;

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

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public MemberLevel getLevel() {
        return level;
    }

    public void setLevel(MemberLevel level) {
        this.level = level;
    }

    public ActiveStatus getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(ActiveStatus activeStatus) {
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


}
