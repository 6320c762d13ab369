/*
 * Holds one order as plain public fields with no methods: order identity and status, buyer and
 * seller details, delivery and invoice addresses, payment and billing terms, money and weight
 * figures, and its detail lines in orderD. Nearly every value is a String, amounts and weights
 * included, so any arithmetic needs parsing first, and nothing in this class checks the format.
 */
package com.lanvolor.bulk.business.entity;

import java.util.List;

public class OrderEntity {

    public String orderNo;
    public String beginDate;
    public String endDate;
    public String aliveFlag;
    public String contactName;
    public String contactAddress;
    public String contactTel;
    public String tradeType;
    public String tradeTypeDesc;
    public String accountMode;
    public String paymentType;
    public String deliveryMode;
    public String paymentMode;
    public String paymentModeDesc;
    public String deliveryDate;
    public String paymentTime;
    public String address;
    public String deliveryProvince;
    public String deliveryCity;
    public String deliveryArea;
    public String evaluateFlag;
    public String invoiceHead;
    public String marketId;
    public String orderMId;
    public String createUser;
    public String paymentLimitation;
    /**
     * createDate is a long, while updateDate, deliveryDate, paymentTime and the other dates in
     * this class are Strings, so the two kinds need different handling when they are compared or
     * shown.
     */
    public long createDate;
    public String ext1;
    public String ext2;
    public String ext3;
    public String ext4;
    public String ext5;
    public String ext6;
    public String ext7;
    public String ext8;
    public String ext20;
    public String invalidFlag;
    public String orderStatus;
    public String orderStatusDesc;
    public String updateUser;
    public String updateDate;
    public String buyerInfo;
    public String buyerPerson;
    public String buyerCustomerId;
    public String buyerTradeFee;
    public String buyerTradeFeeStatus;
    public String buyerMobile;
    public String buyerPersonName;
    public String buyerCustomerIdName;
    public String sellerInfo;
    public String sellerPerson;
    public String sellerCustomerId;
    public String sellerTradeFee;
    public String sellerTradeFeeStatus;
    public String sellerMobile;
    public String sellerPersonName;
    public String sellerCustomerIdName;
    public String invalidReason;
    public String langVer;

    public String bankCode;
    public String thisAmounts;
    public String deliveryName;
    public String buyerBank;
    public String sellerBank;
    public String weightUnit;
    public String weightUnitDesc;
    public String remark;
    public String clearingWeight;
    public String orderAmount;
    public String resourceTypeBig;
    public String resourceTypeMiddel;
    public String resourceTypeSmall;
    public String adjustMoney;
    public String realBillAmounts;
    public String depositAmounts;
    public String paidAmounts;
    public String unpaidAmounts;
    public String accountModeDesc;
    public String goodsAmounts;
    public String invoiceProvince;
    public String invoiceCity;
    /**
     * Detail lines of the order; like every reference field here it stays null until assigned, so
     * check it before iterating.
     */
    public List<OrderDetailsEntity> orderD;
    public String totalAccount;
    public String payAssignList;
    /**
     * Held as a single String here, whereas PayPrepareEntity and PublishInfoEntity carry
     * payAssignList as a List of PayAssignEntity, so the two cannot be assigned to each other
     * directly.
     */
    public String transferAmount;
    public String lastAmount;
    public String lastType;
    public String lastRatio;
    public String totalQuantity;
    public String transferQuantity;
    /**
     * orderRecordList and billMList are also single Strings rather than lists; any structure
     * inside them has to be parsed by the caller.
     */
    public String orderRecordList;
    public String invoiceBank;
    public String invoiceBankNo;
    public String invoiceAddress;
    public String invoiceTaxpayerNo;
    public String invoiceStr;
    public String clearingAmounts;
    public String publishBondAmount;
    public String productAre;
    public String realBillWeight;
    public String customizedFlg;
    public String paymentArrivalTime;
    public String paymentArrivalLimitation;
    public String goodsArrivalLimitation;
    public String invoiceArrivalTime;
    public String invoiceArrivalLimitation;
    public String invoiceEndDate;
    public String deliveryModeDesc;
    public String contractFlag;
    public String notBillWeight;
    public String notBillAmounts;
    public String billAmounts;
    public String billWeight;
    public String billLimitation;
    public String billEndDate;
    public String billAccount;
    public String billMList;
    public String tradeMode;
}
