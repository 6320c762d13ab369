/*
 * Carries one row of a comment list, which is either a top-level comment or a reply as isComment
 * says, with commentPosition and replyPosition to locate it. The only constructor copies its ten
 * arguments unchanged into the same-named public fields. Because that constructor is declared,
 * there is no implicit no-argument one, so every instance must be built with all ten values.
 */
package com.velnevik.bean;

public class BLDZCommentsAndReplyBean {
    public boolean isComment;
    public int commentPosition;
    public int replyPosition;
    public String userImg;
    public String commentContent;
    public String createDate;
    public String createUserName;
    public String userId;
    public String objectId;
    public String replyCommentName;
    public BLDZCommentsAndReplyBean(boolean isComment, int commentPosition, int replyPosition, String userImg, String commentContent, String createDate, String createUserName, String userId, String objectId, String replyCommentName) {
        this.isComment = isComment;
        this.commentPosition = commentPosition;
        this.replyPosition = replyPosition;
        this.userImg = userImg;
        this.commentContent = commentContent;
        this.createDate = createDate;
        this.createUserName = createUserName;
        this.userId = userId;
        this.objectId = objectId;
        this.replyCommentName = replyCommentName;
    }
}
