/*
 * Holds one user's profile for a circle: circle id, ids, names, post, member id, gender, image and
 * two concern fields, all strings.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZCheckCircleBean implements Serializable{
	public String tagsId;//圈子id
	public String empId;
	public String loginName;
	public String firstName;
	public String lastName;
	public String nickName;
	public String empCode;
	public String empPost;
	public String memberId;
	public String empName;
	public String gender;
	public String imgurl;
	public String userConcern;
	public String concernUser;

}
