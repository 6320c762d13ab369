package com.velnevik.icolleague2.cmp.mycontacts.model;

import java.io.Serializable;

/**
 * 组织结构中的一项：type 为 1 表示部门（number 为人数），为 2 表示人员
 */
public class OrganizeVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String organizeId;
	private String name;
	private int type;
	private int number;
	private String sortKey;

	public String getOrganizeId() {
		return organizeId;
	}

	public void setOrganizeId(String organizeId) {
		this.organizeId = organizeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
}
