/*
 * Plain public-field holder for a contacts response: a success flag, a total count, a title, and a
 * data entity carrying three lists named contactList, userList and deptList. UserListEntity and
 * DeptListEntity both extend ContactList, so either kind of entry can be stored in the
 * ContactList-typed contactList.
 */
package com.velnevik.icolleague2.cmp.mycontacts.service.bean;

import java.util.ArrayList;

public class ContactsListNewBean {

	public boolean success ;
	public int total;
	public String title;
	public ContactEntity data;
	
	public static class ContactEntity {
		public ArrayList<ContactList> contactList;
		public ArrayList<UserListEntity> userList;
		public ArrayList<DeptListEntity> deptList;
		
		/**
		 * Has no fields of its own; it only serves as the common supertype of the user and
		 * department entries.
		 */
		public static class ContactList{
			
		}
		
		public static class UserListEntity extends ContactList{
			public String userId;
			public String userName;
			public String userCode;
			public String sortKey;
			public String pinYin;
			public int userStatus;
			public String deptId;
			public String deptName;
			public String email;
			public String fixNo;
			public String cellphone;
			public String position;
			public long lastAction;
			public int activeStatus;
			public int friendStatus;
		}
		
		public static class DeptListEntity extends ContactList{
			public String deptId;
			public String deptName;
			public String fdOrder;
			public int memberSize;
			public long lastAction;
			public int status;
			public int staffMembers;// 员工数目
			public Boolean isShow; //是否显示分组
		}
	}
	
}
