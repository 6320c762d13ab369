package com.velnevik.icolleague2.cmp.message.service.vo;

import java.io.Serializable;

/**
 * 文件选择列表的分组：按时间（最近文件）或按文件类型（本地文件）。
 */
public class FileListGroupUiVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private TimeType timeType;
    private FileType fileType;
    private String title;

    public TimeType getTimeType() {
        return timeType;
    }

    public void setTimeType(TimeType timeType) {
        this.timeType = timeType;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 按时间分组时的时间段。
     */
    public enum TimeType {
        TODAY, YESTERDAY, WEEK, MONTH, EARLIER
    }

    public FileListGroupUiVo() {
    }

    public FileListGroupUiVo(TimeType timeType, String title) {
        this.timeType = timeType;
        this.title = title;
    }

    public FileListGroupUiVo(FileType fileType, String title) {
        this.fileType = fileType;
        this.title = title;
    }

}
