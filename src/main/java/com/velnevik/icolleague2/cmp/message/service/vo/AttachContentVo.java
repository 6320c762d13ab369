package com.velnevik.icolleague2.cmp.message.service.vo;

import java.io.Serializable;

/**
 * 附件内容的 JSON：文件名、大小、md5、语音时长。
 */
public class AttachContentVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fileName;
    private long fileSize;
    private String md5;
    private String time;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


}
