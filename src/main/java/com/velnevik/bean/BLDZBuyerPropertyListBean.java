package com.velnevik.bean;

import java.io.Serializable;

/**
 * 买家信息   buy
 */
public class BLDZBuyerPropertyListBean implements Serializable{
	/**
	 * The key and value are paired only by sitting in the same instance; there is no lookup by key
	 * here.
	 */
	public String properytKey;//	String	大写	动态属性关键字
	public String properytValue;//	String	大写	动态属性值
}
