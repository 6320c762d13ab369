package com.velnevik.bean;

/**
 * 买家信息   buy
 */
public class BLDZBuyerPremiumAndDiscountListBean {
	
	/**
	 * The code and name are paired only by sitting in the same instance; nothing checks them.
	 */
	public String itemCode;//	升贴水项目编码	String	幺	买家限定
	public String itemName;//	升贴水项目名称	String	幺	买家限定
}
