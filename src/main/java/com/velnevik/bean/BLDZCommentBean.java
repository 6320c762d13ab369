package com.velnevik.bean;

import java.io.Serializable;

public class BLDZCommentBean implements Serializable{
	
	public String id;
	
	public String circleId;
	public String parentPost;
	public String postParentId;
	
	public String title;// 圈子标题

	
	public String type;
	
	public String content;// 圈子内容
	
	public String isForward; // 是否转发 0否 1是
	
	public String forwardPostId;// 转发的圈子地址
	
	public String image;// 图片存储格式
	
	public long postTime;// 评论时间
	
	/**
	 * Unlike BLDZCircleMsgBean, photoList here is a single string, not a list of photo beans, so
	 * it needs its own parsing.
	 */
	public String photoList; //图片字符串数组
	
	public int likeCount;// 点赞数
	
	public String hasAttachment;// 是否有附件
	
	public int commentCount;
	
	public int forwardCount;
	
	public String createrId;// 分享者

	
	public String isBestPost;//（0）：否、（1）：是 否精品圈子
	
	
	public boolean haslike;



	// 评论人id
	public String userId;
	
	public String userName;// 评论人名字
	
}
