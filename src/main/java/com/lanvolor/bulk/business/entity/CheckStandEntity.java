/*
 * Holds checkout confirmation data: amounts, product and order details, payment flags, and the
 * account and margin lists, all as public fields. It has the same field names as
 * CheckStandWrapEntity, but here accountList is a bare list and totalMargin is a string.
 */
package com.lanvolor.bulk.business.entity;

import java.util.List;

public class CheckStandEntity {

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

    public String totalMargin;
    public String margin;

    public List<BankAccountEntity> accountList;
    public String resourceTypeSmall;
    public String bondAmount;
    public String orderId;
    public String publishId;

    /**
     * Both flags default to false.
     */
    public boolean isMarginPay;
    public boolean isConfirmShow;
    public String paymentType;
    public String orderNo;
    public String sellerEntities;
    public String brandName;
    public String remark;
    public String invoiceHeadId;
    public List<PublishEntity> publishMarginList;
    public String weightUnit;
    public String weightUnitDesc;
}
