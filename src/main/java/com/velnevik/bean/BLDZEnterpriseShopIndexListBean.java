package com.velnevik.bean;

import java.io.Serializable;

public class BLDZEnterpriseShopIndexListBean implements Serializable {
	/** "num":11
	 "picUrl": 图片地址
	 "price":100
	 "text": 名称**/
	public int num;
	public String picUrl;
	/**
	 * price is a double; num is an int, as in the sample above.
	 */
	public double price;
	public String text;
}
