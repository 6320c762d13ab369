/*
 * Holds one spot price row with high, low, average, change and origin area, keeping the numeric
 * values as strings.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZInformationPriceWindowListBean implements Serializable {
	public String high;//:66670,
	public String productArea;//:"中国",
	public String avg;//:67164,
	public String riseFall;//:0.040000,
	public String spotpriceName;//:"金属铝||长江现货",
	public String spotpriceDate;//:"2019-03-11 20:01:58.0",
	public String low;//:67000
	public BLDZInformationPriceWindowListBean() {
	}



}
