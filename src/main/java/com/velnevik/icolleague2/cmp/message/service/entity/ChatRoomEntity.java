package com.velnevik.icolleague2.cmp.message.service.entity;

import com.velnevik.icolleague2.netty.protocol.IcolleagueProtocol;
import java.util.List;

/**
 * chatroomtbl 的一行（存储层），ChatFactory 在协议对象、数据库行和界面对象之间转换。
 */
public class ChatRoomEntity extends ChatRoomFields<ChatEntityType, MessageEntityType, MimeEntityType, SendEntityStatus> {

    private boolean dnd;
    private List<IcolleagueProtocol.ChatMember> member;

    public boolean isDnd() {
        return dnd;
    }

    public void setDnd(boolean dnd) {
        this.dnd = dnd;
    }

    public List<IcolleagueProtocol.ChatMember> getMember() {
        return member;
    }

    public void setMember(List<IcolleagueProtocol.ChatMember> member) {
        this.member = member;
    }
}
