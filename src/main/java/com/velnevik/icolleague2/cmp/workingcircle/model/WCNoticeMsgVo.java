package com.velnevik.icolleague2.cmp.workingcircle.model;

import java.io.Serializable;

/**
 * 工作圈通知消息，由推送的 "wc" 消息内容经 Gson 解析得到
 */
public class WCNoticeMsgVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;
    public String title;
    public String content;
    public long createBy;
    public int noticeCount;
    public long date;
    public boolean isRead;
}
