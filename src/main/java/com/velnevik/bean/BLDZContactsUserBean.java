package com.velnevik.bean;

import java.io.Serializable;

public class BLDZContactsUserBean implements Serializable{
	
	
	/**
	 * userId：用户ID
	 * userCode：用户账户
	 * userName: 用户姓名
	 * realName:真实姓名
	 * cellphone:手机号
	 * deptId:部门id
	 * deptName:部门名称
	 * position:职位
	 * 
	 * lastAction：最后一次活动
	 * userStatus：用户状态，0：Active，2：Disable，3：Lock
	 * activeStatus:是否在线，0：在线，1：离线
	 * 
	 * sortKey:查询关键字 
	 * fdOrder:Y:只看同事，N或者其他：看全部
	 */
	
	public String userId;	
	
	public String userCode;
	
	public String userName;
	
	public String realName;
	
	public String sortKey;
	
	public String pinYin;
	
	/**
	 * userStatus and activeStatus are ints. Per the block comment, 0 means Active and online, so a
	 * bean whose fields were never set reads as active and online.
	 */
	public int userStatus;
	
	public int activeStatus;
	
	public String fdOrder;
	
	public String cellphone;
	
	public String deptId;
	
	public String deptName;
	
	public String position;
	
	public long lastAction;
	
	public String qrCodeUrl;
	
	public int contactStatus;// 是否是联系人

	public int friendStatus;// 好友状态   0 ：不是好友 ，1：是好友

	public int isBlackList ; //是否是黑名单 0：不是黑名单 1：是黑名单

	public String remark ;//备注

}
