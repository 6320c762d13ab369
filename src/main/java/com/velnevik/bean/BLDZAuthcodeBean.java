package com.velnevik.bean;

/**
 * 认证码实体
 *
 */
public class BLDZAuthcodeBean{
	/**
     * 获取验证码key  
     */
    public String key;
    /**
     * 获取验证码value  
     */
    public String code;

}
