/*
 * Holds one dictionary entry as a code and name string pair.
 */
package com.velnevik.bean;

public class BLDZChooseRewardMoneyBean {
	public String itemCode;// 字典表的type值
	public String itemName;// 字典的name值
}
