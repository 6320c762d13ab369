package com.velnevik.bean;

import java.io.Serializable;

public class BLDZBuyerexpiryModeResultBean implements Serializable{
	//付款期限方式回填
	public String expiryTypeKey;//	String	付款期限类别关键字
	public String expiryTypeVal;//	String	大写	付款期限类别取值
	public String expiryKey;//	String	大写	付款期限字段关键字
	/**
	 * This field name starts with a capital letter, unlike its siblings. Keep it as is wherever it
	 * is referenced by name.
	 */
	public String ExpiryVal;//	String	大写	付款期限值
}
