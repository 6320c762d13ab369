/*
 * Serializable record of one circle post, with ids, title, content, images, a photo list, a nested
 * parent post, comment, like and forward counts, and a like flag.
 */
package com.velnevik.runyi.bldzbusinesscircle.adapter;

import com.velnevik.bean.BLDZCirclePhotoBean;

import java.io.Serializable;
import java.util.List;

public class BLDZMyCircleMsgBean implements Serializable {
	public String id;
	public String userId;
	public String userName;
	public String title;
	public String content;
	public String image;
	public long postTime;
	public String hasAttachment;
	public String type;
	/**
	 * isForward and isBestPost are kept as strings, unlike the boolean haslike.
	 */
	public String isForward;
	public String isBestPost;
	public String postParentId;
	public String forwardPostId;
	public String circleId;
	public String createrId;
	public int photos;
	public List<BLDZCirclePhotoBean> photoList;
	public BLDZMyCircleParentPostBean parentPost;
	public int commentCount;
	public int likeCount;
	public int forwardCount;
	public boolean haslike;
}
