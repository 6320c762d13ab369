package com.velnevik.bean;

import java.io.Serializable;

/**
 * All fields are strings, including countMembers and the dates, so counts and times need parsing
 * before use.
 */
public class BLDZCustomerGroupBean implements Serializable {
	/**分组id*/
	public String groupId;
	/**公司id*/
	public String memberId;
	/**语言版本*/
	public String langVer;
	/**市场id*/
	public String marketId;
	/**分组名称*/
	public String groupName;
	/**分组描述*/
	public String groupDesc;
	/**分组类型*/
	public String groupType;
	/**分组组员数量*/
	public String countMembers;
	/**创建人*/
	public String createUser;
	/**创建时间*/
	public String createDate;
	/**更新人*/
	public String updateUser;
	/**更新时间*/
	public String updateDate;
	/**备注*/
	public String remark;
	/**是否有效*/
	public String aliveFlag;
   
}
