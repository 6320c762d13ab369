package com.velnevik.icolleague2.cmp.mycontacts.service.bean;

import java.util.ArrayList;

/**
 * 通讯录搜索接口的返回：成功标志与匹配的人员
 */
public class SearchContactBean {

	public boolean success;
	public ArrayList<DataEntity> data;

	public static class DataEntity {
		public String userId;
		public String userName;
		public String deptId;
		public String deptName;
		public String cellphone;
		public String position;
		public int activeStatus;
	}
}
