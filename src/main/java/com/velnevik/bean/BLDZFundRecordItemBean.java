package com.velnevik.bean;

import java.io.Serializable;

/**
 * 功能描述：资金流水记录。createDate is in milliseconds; amounts are in yuan.
 */
public class BLDZFundRecordItemBean implements Serializable {

    private long createDate;
    private String bizType;
    private double amount;
    private double afterAmount;

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAfterAmount() {
        return afterAmount;
    }

    public void setAfterAmount(double afterAmount) {
        this.afterAmount = afterAmount;
    }
}
