/*
 * Groups a province code and name with the list of that province's cities.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BLDZDispatchProvinceBean implements Serializable {
	/** 省code*/
	public String code;
	/** 省名称*/
	public String value;
	/**地市list*/
	public ArrayList<BLDZCityBean> cityList;
}
