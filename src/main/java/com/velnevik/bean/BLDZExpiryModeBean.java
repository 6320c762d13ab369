package com.velnevik.bean;

import java.io.Serializable;

/**
 * Key and value of one expiry option. ExpiryVal starts with an uppercase letter.
 */
public class BLDZExpiryModeBean implements Serializable {
	/** 过期方式 key*/
	public String expiryKey;
	/** 过期方式 value*/
	public String ExpiryVal;
}
