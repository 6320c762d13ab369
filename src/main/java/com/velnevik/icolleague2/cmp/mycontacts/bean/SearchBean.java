package com.velnevik.icolleague2.cmp.mycontacts.bean;

import java.io.Serializable;

/**
 * 搜索结果的一行：常用联系人、部门联系人或会话（searchType 取 ContactType 的值）
 */
public class SearchBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String userId;
	public int activeStatus;
	public String cellphone;
	public String userName;
	public String deptName;
	public String deptId;
	public int searchType;
	/**
	 * 是否是该类结果的第一行（显示分组标题）
	 */
	public boolean isfrist;
}
