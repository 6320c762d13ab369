/*
 * Holds an account's total income and balance as doubles, with the list of record items behind
 * them. The fields are private and are reached only through plain getters and setters. The list
 * stays null until it is set.
 */
package com.velnevik.bean;

import java.util.List;

/**
 * 账户出入账记录
 */

public class BLDZFundRecordBean {

    private double totalIncome;//累计总收益
    private double balance; //账户余额
    private List<BLDZFundRecordItemBean> farvoLists;

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public List<BLDZFundRecordItemBean> getFarvoLists() {
        return farvoLists;
    }

    public void setFarvoLists(List<BLDZFundRecordItemBean> farvoLists) {
        this.farvoLists = farvoLists;
    }
}
