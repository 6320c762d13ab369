/*
 * Models an order detail as one flat class that is reused at several levels. buyerInfo, sellerInfo
 * and each payAssignList entry are themselves instances of this class, so the same field set
 * serves the order, each party and each payment entry.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单详情返回数据
 */
public class BLDZOrderDetailItem implements Serializable {
    public String address;
    public String buyerBank;
    public String buyerempName;
    public String buyerregAddress;
    public String buyerTradeFee;
    public String buyermobile;
    public String buyermemberName;
    /**
     * A nested instance of this same class. Because the class is Serializable, writing an order
     * out also writes its buyer, seller and payment entries.
     */
    public BLDZOrderDetailItem buyerInfo;

    public String deliveryArea;
    public String deliveryCity;
    public String deliveryName;
    public String mobile;
    public BLDZOrderDetailItem sellerInfo;
    public String weightUnitDesc;
    public String deliveryDate;
    public String deliveryMode;
    public String deliveryModeDesc;
    public String tradeTypeDesc;
    public String assignId;
    public String depositAmounts;
    public String empName;
    public String memberName;
    public String payAmount;
    public String payContent;
    public String payEndTime;
    public List<BLDZOrderDetailItem> payAssignList;
    public String paymentModeDesc;
    public String paymentTime;
    public String paymentType;
    public String realBillAmounts;
    public String regAddress;
    public String remark;
    public String invoiceHead;
    public String contractFlag;
    public String contractUrl;
    public String invoiceAddress;
    public String aliveFlag;
    public String createDate;
    public String tradeType;
    /**
     * The only non-String field, so it reads 0.0 rather than null when unset.
     */
    public double totalQuantity;
    public String orderMId;
    public String orderNo;
    public String orderAmount;
    public String orderStatus;
    public String payStatus;

}
