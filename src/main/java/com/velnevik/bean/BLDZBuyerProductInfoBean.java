package com.velnevik.bean;

import java.io.Serializable;

/**
 * 买家信息   buy
 */
public class BLDZBuyerProductInfoBean implements Serializable{
	//商品信息
	public String publishTitle;//发布标题
	/**
	 * Both values are plain strings with no checks.
	 */
	public String resourceTypeSmall;//商品型号
}
