package com.velnevik.bean;

import java.io.Serializable;

public class BLDZConcernUserBean implements Serializable {
	public String id;	   // 用户id
	public String memberId;
	public String	empId;  // 员工id
	public String	type;   // SYSTEM：管理员，EMPLOYEE：从业人员
	public String	instruction;  // 简介
	public String	imgurl;  // 用户头像id
	public String	nickName;  // 昵称 发帖，圈子使用
	public String	loginName;  // 登录用户名 登录使用 也作为搜索使用
	/**
	 * fans is a String, not a number, so counts must be parsed before any arithmetic.
	 */
	public String	fans;	      // 粉丝数量
	public String	gradeUrl;	// 等级小图标
	public String	gradeName;  // 等级
	public String	relationType ;    // 1好友 2管理员 3黑名单用户 4全部 5关注
}
