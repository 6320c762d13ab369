/*
 * Holds one public ResponsePutOrderBean with a wide set of public String fields plus a single
 * StandDataBean. Dates, amounts and flags are all Strings, so callers parse whatever they need.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;

public class ResponsePutOrderEntity extends CommEntity {


    public ResponsePutOrderBean data;

    /**
     * Marked Serializable for Java serialization. The String fields serialize as they are, while
     * the standard field serializes only if StandDataBean itself supports it.
     */
    public static class ResponsePutOrderBean implements Serializable {
        public String guadanId;
        public String guadanCode;
        public String stockId;
        public String memberId;
        public String memberName;
        public String categoryId;
        public String categoryName;
        public String qualityCriterion;
        public String brand;
        /**
         * deliveryDate and deliveryDateStr are two separate Strings, and neither is filled from
         * the other here.
         */
        public String deliveryDate;
        public String deliveryDateStr;
        public String deliveryPlace;
        public String warehouse;
        public String bondPrice;
        public String minOrderQuantity;
        public String quantity;
        public String saleQuantity;
        public String tradeType;
        public String tradeSource;
        public String tradeStatus;
        public String tradeDate;
        public String accountsDate;
        public String validDateMin;
        public String createDate;
        public String createUser;
        public String updateDate;
        public String updateUser;
        public String aliveFlag;
        public String langVersion;
        public String standardId;
        public String deliveryModeId;
        public String deliveryModeName;
        public String payModeId;
        public String payModeName;
        public String depositPrice;
        public String totalBond;
        public String totalDeposit;
        /**
         * The buyer and seller fee fields, including buyerSurplusFeePrice and
         * sellerSurplusFeePrice below, are independent Strings; no total is computed from them in
         * this class.
         */
        public String buyerTradeFee;
        public String buyerDeliveryFee;
        public String buyerAccountsFee;
        public String buyerFeePrice;
        public String sellerTradeFee;
        public String sellerDeliveryFee;
        public String sellerAccountsFee;
        public String sellerFeePrice;
        public String payDeposit;
        public String supperDeposit;
        public String payFlag;
        public String productPlace;
        public String payBond;
        public String maxBasePrice;
        public String minBasePrice;
        /**
         * The only non-String field; StandDataBean comes from this package, as no import names it.
         */
        public StandDataBean standard;
        public String orderDate;
        public String supperBond;
        public String initPrice;
        public String price;
        public String buyerSurplusFeePrice;
        public String sellerSurplusFeePrice;
        public String paidBond;
        public String firstDeposit;
        public String paidDeposit;
        public String firstBond;
        public String spreadBond;
        public String splitFlag;

        /**
         * buyerBankCode and sellerBankCode are separate Strings, both null unless set.
         */
        public String buyerBankCode;
        public String sellerBankCode;
    }
}
