/*
 * Holds the same six account fields as the verification row bean, as separate public strings.
 */
package com.velnevik.bean;

import java.io.Serializable;

/**
 * 
 * 功能描述：摘取所有标识，状态等于00SS的银行卡账户信息列表页面实体
 *
 */
public class BLDZAccountVerificationSmallAUBean implements Serializable{
	public String companyName;
	public String bankName;
	public String bankAccount;
	public String mobilePhone;
	public String status;
	public String serialNo;
}
