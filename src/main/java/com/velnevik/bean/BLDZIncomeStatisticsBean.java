/*
 * Holds total income as text, so a value such as 138.65 is not rounded through a double.
 */
package com.velnevik.bean;

public class BLDZIncomeStatisticsBean {

	/**
	 * totalIncome : 138.65
	 */

	public String totalIncome;  //累计收入
}
