/*
 * Holds one home-page price quote: metal name, change percentage, latest value and a region or
 * delivery place, all as strings.
 */
package com.velnevik.bean;

import java.io.Serializable;

/**
 * Unlike most beans here, the fields are private and reached through plain getters and setters
 * that store and return each value without checks or conversion.
 */
public class BLDZHomeViewPriceBean implements Serializable {

	/**
	 * 金属名称
	 */
	private String metalName;

	/**
	 * 涨跌(%)
	 */
	private String riseFall;

	/**
	 * 最新价
	 */
	private String smeiValue;

	/**
	 * 地区   (有的是地区，有的是交货地)
	 */
	private String deliveryName;


	public String getMetalName() {
		return metalName;
	}

	public void setMetalName(String metalName) {
		this.metalName = metalName;
	}

	public String getRiseFall() {
		return riseFall;
	}

	public void setRiseFall(String riseFall) {
		this.riseFall = riseFall;
	}

	public String getSmeiValue() {
		return smeiValue;
	}

	public void setSmeiValue(String smeiValue) {
		this.smeiValue = smeiValue;
	}

	public String getDeliveryName() {
		return deliveryName;
	}

	public void setDeliveryName(String deliveryName) {
		this.deliveryName = deliveryName;
	}
}
