/*
 * Holds one region as a code and name pair.
 */
package com.velnevik.bean;

import java.io.Serializable;

/**
 * 
 * 功能描述：地区信息实体对象
 *
 */
public class BLDZAreaBean implements Serializable{
	public String regionCode;
	public String regionName;
}
