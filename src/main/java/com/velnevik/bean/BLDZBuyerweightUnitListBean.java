package com.velnevik.bean;

import java.io.Serializable;

public class BLDZBuyerweightUnitListBean implements Serializable{
	/**
	 * unitId is a string, so any leading zeros are kept.
	 */
	public String unitId;//	计重单位ID		String	大写	 
	public String unitName;//	计重单位名称		String	大写
}
