/*
 * Holds one locally listed account with bank, status, open flag, account numbers, serial number,
 * mobile and company, all strings.
 */
package com.velnevik.bean;

import java.io.Serializable;

/**
 * 账户类型选择二次确认页面读取本地账户列表信息实体
 *
 */
public class BLDZAccountSelectBankInfoBean implements Serializable{
	public String bankName;
	public String status;
	public String isOpen;
	public String accountNo;
	public String bankSerialNo;
	public String mobilePhone;
	public String bankAccount;
	public String companyName;
}
