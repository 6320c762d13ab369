/*
 * Holds one hot topic's identifier, title, post count and follower count as strings.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZHotTopicBean implements Serializable {
	public String id;//	热门话题标识
	public String title;//话题标题
	public String postCount;//帖子数
	public String concernCount;//关注数


}
