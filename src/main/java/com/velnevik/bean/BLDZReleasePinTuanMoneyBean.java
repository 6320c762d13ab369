/*
 * Serializable amount holder; the three doubles start at 0.0, and isBalanceShow starts at false
 * until assigned.
 */
package com.velnevik.bean;

import java.io.Serializable;

/**
 * 功能描述：拼团发布财务币金额
 **/
public class BLDZReleasePinTuanMoneyBean implements Serializable {

    public double totalAmount;
    public double freezeAmount;
    public double totalFreezeAmount;
    public boolean isBalanceShow;
}
