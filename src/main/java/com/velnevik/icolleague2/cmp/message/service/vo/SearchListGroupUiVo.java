package com.velnevik.icolleague2.cmp.message.service.vo;

import com.velnevik.icolleague2.cmp.message.service.entity.ChatEntityType;
import java.io.Serializable;

/**
 * 搜索结果的分组（同事群 / 群组 / 私聊）。
 */
public class SearchListGroupUiVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private ChatEntityType chatEntityType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ChatEntityType getChatEntityType() {
        return chatEntityType;
    }

    public void setChatEntityType(ChatEntityType chatEntityType) {
        this.chatEntityType = chatEntityType;
    }

    public SearchListGroupUiVo() {
    }

    public SearchListGroupUiVo(String title, ChatEntityType chatEntityType) {
        this.title = title;
        this.chatEntityType = chatEntityType;
    }

}
