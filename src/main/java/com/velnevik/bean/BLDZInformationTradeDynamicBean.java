package com.velnevik.bean;

import java.io.Serializable;

/**
 * One trade record. Price and quantity are text with separate unit fields, so a value is only
 * meaningful together with its unit.
 */
public class BLDZInformationTradeDynamicBean implements Serializable {
	public String productArea;//					//产地               string   否
	public String quantityUnit;//				//数量单位           string   否
	public String productName;//				//商品属性           string   否
	public String priceUnit;//				//价格单位           string   否
	public String resourceTypeBig;//			//物资种类           string   否
	public String tradePrice;//				//成交价格           string   否
	public String tradeQuantity;//				//成交数量           string   否
	public String tradeTime;//					//成交时间           string   否
	public String brand;//					//品牌               string   否
	public String standard;//					//规格               string   否

	public BLDZInformationTradeDynamicBean() {
	}
}
