package com.velnevik.icolleague2.cmp.message.service.vo;

import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import java.io.Serializable;

/**
 * 搜索结果的一项：一个会话及其命中的记录数，parent 为所属分组的会话类型值。
 */
public class SearchListItemUiVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String headUrl;
    private String title;
    private int parent;
    private String content;
    private String chatId;
    private String messageId;
    private ChatRoomVo chatRoomVo;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public ChatRoomVo getChatRoomVo() {
        return chatRoomVo;
    }

    public void setChatRoomVo(ChatRoomVo chatRoomVo) {
        this.chatRoomVo = chatRoomVo;
    }

    public SearchListItemUiVo() {
    }

    public SearchListItemUiVo(String headUrl, String title, int parent, String content) {
        this.headUrl = headUrl;
        this.title = title;
        this.parent = parent;
        this.content = content;
    }

}
