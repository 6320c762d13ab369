/*
 * Holds an order list response: data is a list of order rows, and each row carries its own detail
 * lines, history records and an action flag. Every value, amounts and quantities included, is kept
 * as a String, so the list fragments compare status and type codes as strings and show amounts
 * exactly as received.
 */
package com.lanvolor.bulk.business.wbench.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.ArrayList;

public class BuyOrderEntity extends CommEntity {

    /**
     * One page of order rows.
     */
    public ArrayList<BuyOrderItem> data;

    /**
     * The nested classes are non-static inner classes, so building one in code needs an enclosing
     * BuyOrderEntity instance.
     */
    public class AdvanceEnterFlag {
        public String code;
        public String name;
    }

    public class OrderD {
        public String depositAmounts;
        public String depositRatio;
        public String orderDId;
        public String orderdAmounts;
        public String productAre;
        public String productName;
        public String resourceTypeSmall;
        public String totalQuantity;
        public String unitPrice;
        public String weightUnit;
        public String weightUnitDesc;
    }

    public class OrderRecord{
        public String createDate;
        public String recordDesc;
        public String recordTime;
        public String recordType;
    }

    public class BuyOrderItem {
        public String billAmounts;
        public String billWeight;
        /**
         * A single code/name pair; BuyerOrderFragment opens the advance pay screen only when its
         * code is "10".
         */
        public AdvanceEnterFlag btnList;
        public String buyerCustomerId;
        public String buyerCustomerIdName;
        public String createDate;
        public String deliveryCity;
        public String deliveryMode;
        public String deliveryModeDesc;
        public String evaluateFlag;
        public String ext1;
        public String invalidFlag;
        public String invalidReason;
        public String orderAmount;
        public ArrayList<OrderD> orderD;
        /**
         * The order id that the click handlers in BuyerOrderFragment send with their requests and
         * pass to the pay screen.
         */
        public String orderMId;
        public String orderNo;
        public String orderStatus;
        public String orderStatusDesc;
        public String paymentMode;
        public String paymentModeDesc;
        public String paymentType;
        public String remark;
        public String sellerCustomerId;
        public String sellerCustomerIdName;
        public String totalQuantity;
        public String tradeMode;
        public String tradeType;
        public String tradeTypeDesc;
        public String weightUnit;
        public String weightUnitDesc;
        public ArrayList<OrderRecord> orderRecordList;
    }
}
