package com.velnevik.icolleague2.cmp.message.service.entity;

/**
 * messagetbl 的一行（存储层），MessageFactory 把它转成 ContentValues 写库。
 */
public class MessageEntity {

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
    private ChatEntityType chatType;
    private MessageEntityType messageType;
    private CommandEntityType commandType;
    private MimeEntityType mimeType;
    private SendEntityStatus sendStatus;
    private DownloadEntityStatus downloadStatus;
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

    public ChatEntityType getChatType() {
        return chatType;
    }

    public void setChatType(ChatEntityType chatType) {
        this.chatType = chatType;
    }

    public MessageEntityType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageEntityType messageType) {
        this.messageType = messageType;
    }

    public CommandEntityType getCommandType() {
        return commandType;
    }

    public void setCommandType(CommandEntityType commandType) {
        this.commandType = commandType;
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

    public DownloadEntityStatus getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(DownloadEntityStatus downloadStatus) {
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
