package com.velnevik.icolleague2.cmp.message.service.entity;

import java.io.Serializable;

/**
 * 一条消息的字段，存储层（MessageEntity）与界面层（MessageUiVo）共用；两层只是各用自己的枚举类型：
 * CHAT 会话类型，MESSAGE 消息类型，COMMAND 命令类型，MIME 内容类型，SEND 发送状态，DOWNLOAD 下载状态。
 */
public abstract class MessageFields<CHAT, MESSAGE, COMMAND, MIME, SEND, DOWNLOAD> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String messageId;
    private String content;
    private long sendTime;
    private int ringShakeStatus;
    private String chatId;
    private String attachId;
    private String senderId;
    private String fileName;
    private String filePath;
    private String md5;
    private String voiceTime;
    private long fileSize;
    private String senderName;
    private int noticeCount;
    private int totalCount;
    private int messageStatus;
    private String title;
    private String tempMessageId;
    private CHAT chatType;
    private MESSAGE messageType;
    private COMMAND commandType;
    private MIME mimeType;
    private SEND sendStatus;
    private DOWNLOAD downloadStatus;
    private boolean read;
    private boolean audioRead;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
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

    public int getRingShakeStatus() {
        return ringShakeStatus;
    }

    public void setRingShakeStatus(int ringShakeStatus) {
        this.ringShakeStatus = ringShakeStatus;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTempMessageId() {
        return tempMessageId;
    }

    public void setTempMessageId(String tempMessageId) {
        this.tempMessageId = tempMessageId;
    }

    public CHAT getChatType() {
        return chatType;
    }

    public void setChatType(CHAT chatType) {
        this.chatType = chatType;
    }

    public MESSAGE getMessageType() {
        return messageType;
    }

    public void setMessageType(MESSAGE messageType) {
        this.messageType = messageType;
    }

    public COMMAND getCommandType() {
        return commandType;
    }

    public void setCommandType(COMMAND commandType) {
        this.commandType = commandType;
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

    public DOWNLOAD getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(DOWNLOAD downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isAudioRead() {
        return audioRead;
    }

    public void setAudioRead(boolean audioRead) {
        this.audioRead = audioRead;
    }
}
