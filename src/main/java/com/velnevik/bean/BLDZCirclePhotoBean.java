/*
 * Holds one photo attached to a post, linked back to it by postId, with its url.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZCirclePhotoBean implements Serializable{
	public long createTime;
	
	public String createrId;
	
	public String id;
	
	public String name;
	
	public String postId;
	
	public String refType;
	
	public String type;
	
	public String url;
}
