/*
 * Serializable result of submitting an order: the account list, the created order's identifiers
 * and the product and amount details shown for confirmation, all as public fields.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BLDZSubmitOrderBean implements Serializable {
    public AccountInfo accountList;
    public OrderInfo respData;
    public boolean isConfirmShow;

    public String brandName;
    public String resourceTypeSmall;
    public String productName;

    public String purchaseQt;
    public String unitPrice;
    public String serviceFee;
    public String bizTitle;
    public String bizDesc;
    public String weightUnitDesc;
    public String weightUnit;
    public String totalAmount;
    public String margin;
    public String publishBondAmount;
    public String publisBondInfo;


    /**
     * Inner (non-static) classes, so creating one with new needs an enclosing BLDZSubmitOrderBean
     * instance.
     */
    public class AccountInfo {
        public ArrayList<BankInfo> data;
    }

    public class BankInfo {
        public String lockTotalPrice;
        public String totalPrice;
        public String usablePrice;
        public String statusDoc;
        public String statusCode;
        public String bankCode;
        /**
         * Marks which bank entry is chosen; defaults to false.
         */
        public boolean isSelect;
    }

    public class OrderInfo {
        public String orderMId;
        public String orderNo;
    }
}
