/*
 * Serializable record of a parent post's ids, author name, title, time, content and image.
 */
package com.velnevik.runyi.bldzbusinesscircle.adapter;

import java.io.Serializable;

public class BLDZMyCircleParentPostBean implements Serializable {
	public String id;
	public String userId;
	public String userName;
	public String title;
	public long postTime;
	public String content;
	public String image;
	public String createrId;
}
