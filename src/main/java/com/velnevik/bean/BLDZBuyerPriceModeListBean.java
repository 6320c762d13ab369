package com.velnevik.bean;

import java.io.Serializable;

/**
 * 买家信息   buy
 */
public class BLDZBuyerPriceModeListBean implements Serializable{
	/**
	 * The quotation value and its display name are set separately; nothing keeps them matched.
	 */
	public String priceQuotation;//	String	大写
	public String priceQuotationName;//	String	大写
}
