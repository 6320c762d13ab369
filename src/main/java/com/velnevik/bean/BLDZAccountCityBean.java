/*
 * Holds one city as an area code, an area name and a second area code.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZAccountCityBean implements Serializable {
	public String cityAreacode;
	public String cityAreaname;
	public String cityOraareacode;
}
