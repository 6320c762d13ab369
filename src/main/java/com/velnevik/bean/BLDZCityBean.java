/*
 * Pairs a city code with its display name, which is held in value.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZCityBean implements Serializable {

	public String code;
	/** 城市名称*/
	public String value;
}
