/*
 * Holds one content block of a shop template, keyed by templateId, storeId and contentKey, with
 * its HTML in contentHtml.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZEnterpriseShopTemplateBean implements Serializable{
	public String createUser;
	public String contentCode;
	public String updateDate;
	public String templateId;
	public String contentKey;
	public String createDate;
	public String contentType;
	public String id;
	public String storeId;
	public String contentHtml;
	public String updateUser;
}
