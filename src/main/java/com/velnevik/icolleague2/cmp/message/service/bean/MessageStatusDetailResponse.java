package com.velnevik.icolleague2.cmp.message.service.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息已读 / 未读成员明细接口的返回。code 为 "1000" 表示成功。
 */
public class MessageStatusDetailResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public String code;
    public String message;
    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<MessageStatusBean> read;
        public List<MessageStatusBean> unread;
    }

    public static class MessageStatusBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String userId;
        public String userName;
        public long readTime;
    }
}
