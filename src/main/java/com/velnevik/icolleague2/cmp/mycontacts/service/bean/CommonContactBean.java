package com.velnevik.icolleague2.cmp.mycontacts.service.bean;

import java.util.ArrayList;

/**
 * 常用联系人接口的返回：成功标志与联系人列表
 */
public class CommonContactBean {

	public boolean success;
	public ArrayList<CommonContactEntity> data;

	public static class CommonContactEntity {
		public String userId;
		public String userName;
		public String deptId;
		public String deptName;
		public String cellphone;
		public String sex;
		public String position;
		public String sortKey;
		public int activeStatus;
		/**
		 * 是否是某个首字母分组的第一行
		 */
		public boolean showIndex;
	}
}
