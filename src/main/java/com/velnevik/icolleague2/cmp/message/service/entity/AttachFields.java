package com.velnevik.icolleague2.cmp.message.service.entity;

import java.io.Serializable;

/**
 * 一个附件的字段，存储层（AttachEntity）与界面层（AttachUiVo）共用；MIME 是各层自己的内容类型枚举。
 */
public abstract class AttachFields<MIME> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String attachId;
    private String fileName;
    private String filePath;
    private MIME mimeType;
    private String md5;
    private String voiceTime;
    private long fileSize;
    private DownloadEntityStatus downloadStatus;
    private long addTime;

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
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

    public MIME getMimeType() {
        return mimeType;
    }

    public void setMimeType(MIME mimeType) {
        this.mimeType = mimeType;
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

    public DownloadEntityStatus getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(DownloadEntityStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
