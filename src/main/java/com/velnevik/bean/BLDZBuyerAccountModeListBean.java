package com.velnevik.bean;

import java.io.Serializable;

/**
 * 买家信息   buy
 *
 */
public class BLDZBuyerAccountModeListBean implements Serializable{
	/**
	 * The unit name and ID are paired only by sitting in the same instance.
	 */
	public String chargeUnitName;//	结算单位名称	String	大写
	public String chargeUnitId;//	结算单位ID	String	大写
}
