package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One comment together with its replies. The same type serves both the comment list and the reply
 * list.
 */
public class BLDZInfoNewsDetailsItemsBean implements Serializable {//1.评论列表 2.回复列表
    public String commentId;
    public String commentContent;
    public String createDate;
    public String userImg;//头像
    public String commentUserId;
    public String createUser;//名字
    public String fabulousCount;

    public BLDZInfoNewsDetailsItemsBean() {
    }

    public List<ReplyCommentItemBean> replys;

    /**
     * Non-static inner class, so creating a reply needs an enclosing comment bean. Like the
     * outer bean, it implements Serializable.
     */
    public class ReplyCommentItemBean implements Serializable {

        public String commentUserId;
        public String commentUserName;
        public String commentId;
        public String replyId;
        public String replyUserId;
        public String replyUserName;
        public String createDate;
        public String replyContent;
        public String replyUserLogoUrl;

    }

}
