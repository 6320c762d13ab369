/*
 * Holds one order for display: amounts, weights, dates and codes kept as strings, where most codes
 * have a matching ...Desc text. It also carries two nested record lists and a button flag.
 * toString joins every field into one line for debugging. The inner BLDZAdvanceEnterFlagBean
 * carries a code and name pair.
 */
package com.velnevik.bean;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class BLDZMineOrderBean {

    /**
     * Amounts, weights and totalQuantity are strings, so any arithmetic must parse them first and
     * cope with null.
     */
    public String billAmounts;
    public String billWeight;
    public String createDate;
    public String deliveryCity;
    public String deliveryMode;
    /**
     * Each code field such as deliveryMode sits beside a ...Desc field. The two are set
     * independently, and nothing here keeps them in step.
     */
    public String deliveryModeDesc;
    public String paymentMode;
    public String paymentModeDesc;
    public String ext1;
    public String invalidFlag;
    public String invalidReason;
    public String orderAmount;
    public String orderMId;
    public String orderNo;
    public String orderStatus;
    public String orderStatusDesc;
    public String remark;
    public String sellerCustomerId;
    public String sellerCustomerIdName;
    public String buyerCustomerId;
    public String buyerCustomerIdName;
    public String totalQuantity;
    public String evaluateFlag;//是否可以评价标识
    public String tradeMode;
    public String tradeType;
    public String tradeTypeDesc;
    public String weightUnit;
    public String weightUnitDesc;
    /**
     * Both lists stay null until set. toString prints them through ArrayList.toString, which calls
     * each element's own toString.
     */
    public ArrayList<BLDZOrderRecordBean> orderRecordList;
    public ArrayList<BLDZOrderDBean> orderD;
    public String paymentType;

    /**
     * A single BLDZAdvanceEnterFlagBean, not a list; null until set.
     */
    public BLDZAdvanceEnterFlagBean btnList;

    @Override
    public String toString() {
        // Joins all fields in declaration order, ending with paymentType and btnList. Strings are
        // quoted, lists and btnList are not, and null prints as null. A new field appears here
        // only if added by hand.
        return "BLDZMineOrderBean{" +
                "billAmounts='" + billAmounts + '\'' +
                ", billWeight='" + billWeight + '\'' +
                ", createDate='" + createDate + '\'' +
                ", deliveryCity='" + deliveryCity + '\'' +
                ", deliveryMode='" + deliveryMode + '\'' +
                ", deliveryModeDesc='" + deliveryModeDesc + '\'' +
                ", paymentMode='" + paymentMode + '\'' +
                ", paymentModeDesc='" + paymentModeDesc + '\'' +
                ", ext1='" + ext1 + '\'' +
                ", invalidFlag='" + invalidFlag + '\'' +
                ", invalidReason='" + invalidReason + '\'' +
                ", orderAmount='" + orderAmount + '\'' +
                ", orderMId='" + orderMId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", orderStatusDesc='" + orderStatusDesc + '\'' +
                ", remark='" + remark + '\'' +
                ", sellerCustomerId='" + sellerCustomerId + '\'' +
                ", sellerCustomerIdName='" + sellerCustomerIdName + '\'' +
                ", buyerCustomerId='" + buyerCustomerId + '\'' +
                ", buyerCustomerIdName='" + buyerCustomerIdName + '\'' +
                ", totalQuantity='" + totalQuantity + '\'' +
                ", evaluateFlag='" + evaluateFlag + '\'' +
                ", tradeMode='" + tradeMode + '\'' +
                ", tradeType='" + tradeType + '\'' +
                ", tradeTypeDesc='" + tradeTypeDesc + '\'' +
                ", weightUnit='" + weightUnit + '\'' +
                ", weightUnitDesc='" + weightUnitDesc + '\'' +
                ", orderRecordList=" + orderRecordList +
                ", orderD=" + orderD +
                ", paymentType='" + paymentType + '\'' +
                ", btnList=" + btnList +
                '}';
    }

    /**
     * Inner (non-static) class, so creating one needs an enclosing order, for example order.new
     * BLDZAdvanceEnterFlagBean().
     */
    public class BLDZAdvanceEnterFlagBean {
        public String code;
        public String name;

        @Override
        public String toString() {
            // Prints as BLDZAdvanceEnterFlagBean{code='x', name='y'}, which is the text that shows
            // inside the order's own toString.
            return "BLDZAdvanceEnterFlagBean{" +
                    "code='" + code + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
