/*
 * Serializable holder for one account or payment entry, so it can be put in a Bundle or Intent
 * extra. Most amounts are strings, while totalPrice and lockTotalPrice are doubles that default to
 * 0.
 */
package com.lanvolor.bulk.business.entity;

import java.io.Serializable;

public class BankAccountEntity implements Serializable {

    public String personStatus;
    public String virtualAcount;
    public String statusDoc;
    public String bankCode;
    public String surplusAmount;
    public String bizDesc;
    public String bizDescList;
    public String bizTitle;
    public String statusCode;
    public String buyerTradeFee;
    public Object list;
    public double totalPrice;
    public double lockTotalPrice;
    public String usablePrice;

    public String extraAmount;
    public String billInfo;
    public String orderInfo;

    /**
     * Defaults to false until set.
     */
    public boolean isSelect;
}
