/*
 * Carries the same named fields as CheckStandEntity, but totalMargin is a double and accountList
 * is a BankAccountListEntity rather than a bare list. Code that copies data between the two must
 * convert those two fields.
 */
package com.lanvolor.bulk.business.entity;

import java.util.List;

/**
 * 确认下单信息。
 */

public class CheckStandWrapEntity {

    public String totalAmount;

    public String bondInfo;

    public String serviceFee;

    public String serviceInfo;

    public String productName;

    public String purchaseQt;

    public String unitPrice;

    public String spid;

    public String bizTitle;

    public String bizDesc;

    /**
     * Defaults to 0.0 when absent.
     */
    public double totalMargin;

    public String margin;

    public BankAccountListEntity accountList;

    public String resourceTypeSmall;

    public String bondAmount;

    public String orderId;

    public String publishId;
    public String orderNo;
    public String paymentType;
    public String remark;
    public String invoiceHeadId;
    public List<PublishEntity> publishMarginList;
    public String weightUnitDesc;
    public String sellerEntities;
    public boolean isMarginPay;
    public boolean isConfirmShow;

    public String weightUnit;

    public String brandName;
}
