/*
 * Deposit payment record: payee bank or Alipay details and a cut-off date as strings, with
 * settlement and tax amounts as doubles.
 */
package com.velnevik.bean;

/**
 * 保证金缴费
 */
public class BldzDepositNumBean {
    public String id;
    public String memberId;
    public String city;
    public String province;
    public String bankName;
    public String marketId;
    public String bankChain;
    public String payeeName;
    public String alipayNo;
    public String bankAccount;
    public String cutOffDate;
    public double settAmount;
    public double taxAmount;
}
