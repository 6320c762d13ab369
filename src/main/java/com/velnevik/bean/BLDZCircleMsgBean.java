package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A circle post as received; flags such as isShare, isForward and hasAttachment are strings
 * holding 0 or 1, not booleans.
 */
public class BLDZCircleMsgBean implements Serializable{
	public String id;
	public String userId;
	
	public String userName;
	
	public String isShare; // 是否是转发内容 0否 1是
	
	public String isForward; // 是否转发 0否 1是
	
	public String postParentId; //分享的id
	
	public int commentCount; // 评论数
	
	public String circleId;// 圈子id
	
	/**
	 * photos is a separate count; nothing here keeps it equal to photoList's size.
	 */
	public int photos;// 照片数量
	
	public int likeCount;// 点赞数
	
	public int forwardCount;// 转发 （分享）数
	
	public String parentPost;// 父节点名字
	
	public String createrId;// 创建者
	
	public String title;// 圈子标题
	
	public String content;// 圈子内容
	
	public String shareUrl;// 分享出去的uri
	
	public String hasAttachment;// 是否有附件 0 否 1是
	
	public String image;// 图片集合
	
	public boolean haslike;// 该圈子是否已点赞
	
	public List<BLDZCirclePhotoBean> photoList; // 照片集合
	
	public long postTime;// 发生时间
	
	public String type;//（空值）：都可看、（1）：全仅自己
	
	public String isBestPost;//（0）：否、（1）：是 否精品圈子
	
	public String forwardPostId;// 转发圈子地址
	
}
