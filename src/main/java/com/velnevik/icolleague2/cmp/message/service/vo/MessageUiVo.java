package com.velnevik.icolleague2.cmp.message.service.vo;

import com.velnevik.icolleague2.cmp.message.model.ChatType;
import com.velnevik.icolleague2.cmp.message.model.CommandType;
import com.velnevik.icolleague2.cmp.message.model.DownloadStatus;
import com.velnevik.icolleague2.cmp.message.model.MessageType;
import com.velnevik.icolleague2.cmp.message.model.MimeType;
import com.velnevik.icolleague2.cmp.message.model.SendStatus;
import com.velnevik.icolleague2.cmp.message.service.entity.MessageFields;

/**
 * 一条聊天消息（界面层），由 MessageFactory.bulidMessageUiVo 从 messagetbl 读出。
 */
public class MessageUiVo extends MessageFields<ChatType, MessageType, CommandType, MimeType, SendStatus, DownloadStatus> {

    private static final long serialVersionUID = 1L;

    public void setIsAudioRead(boolean audioRead) {
        setAudioRead(audioRead);
    }
}
