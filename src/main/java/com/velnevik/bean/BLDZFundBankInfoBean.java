package com.velnevik.bean;

/**
 * 银行信息
 */

public class BLDZFundBankInfoBean {

    /**
     * bankCode identifies the bank; bankShortName is its display name.
     */
    public String bankCode;//ID
    public String bankShortName;//银行名称
}
