package com.velnevik.bean;

/**
 * 
 * 功能描述：奖励用户信息实体
 *
 */
public class BLDZBeiRewardUserInfoBean {
	/**
	 * 是 用户ID
	 */
	public String empId;
	/**
	 * 否 用户登陆号
	 */
	public String loginName;
	/**
	 * 是 用户账号
	 */
	public String empCode;
	/**
	 * 是 用户姓名
	 */
	public String empName;
	/** 个人简介 */
	public String personalNote;
	/**
	 * 否 用户昵称
	 */
	public String nickName;
	/**
	 * 否 用户图标路径
	 */
	public String imgurl;
}
