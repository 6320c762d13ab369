/*
 * Carries a verification key together with its code value as two strings.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZAccountVerificationCodeBean implements Serializable{
	/**
     * 获取验证码key  
     */
	public String validateKey;
	/**
     * 获取验证码value  
     */
	public String validateCode;
}
