package com.velnevik.icolleague2.cmp.mycontacts.model;

import java.io.Serializable;

/**
 * 选中的联系人：id 与名称
 */
public class ContactVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String contactId;
	private String contactName;

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
}
