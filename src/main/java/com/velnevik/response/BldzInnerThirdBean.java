/*
 * Plain holder for four bill strings, billCar, billNumber, billPerson and billTel, each with a
 * getter and setter and no input checks.
 */
package com.velnevik.response;

public class BldzInnerThirdBean {

	private String billCar;  // 车牌号
	private String billNumber;     //磅单编号
	/**
	 * Like the other fields, billPerson and billTel start null, and the setters store any value,
	 * null included, unchanged.
	 */
	private String billPerson;
	private String billTel;

	public String getBillPerson() {
		return billPerson;
	}

	public void setBillPerson(String billPerson) {
		this.billPerson = billPerson;
	}

	public String getBillCar() {
		return billCar;
	}

	public void setBillCar(String billCar) {
		this.billCar = billCar;
	}

	public String getBillTel() {
		return billTel;
	}

	public void setBillTel(String billTel) {
		this.billTel = billTel;
	}

	public String getBillNumber() {
		return billNumber;
	}

	public void setBillNumber(String billNumber) {
		this.billNumber = billNumber;
	}
}
