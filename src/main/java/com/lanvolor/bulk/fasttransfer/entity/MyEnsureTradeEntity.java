/*
 * Holds a list of trade records as plain data, with no logic beyond storing and returning values.
 * The outer class extends CommEntity and adds one list, data, whose elements are DataBean
 * instances. Callers fill a DataBean through its setters, or by direct assignment for four fields,
 * and read it back the same way. Nothing is computed, validated or converted: amounts, quantities,
 * counts and identifiers are kept as Strings, and only four date fields are long. No call order is
 * required, and the only state added here is the fields themselves.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

/**
 * Declares no constructor, so the compiler supplies a public no-argument one that calls
 * CommEntity's no-argument constructor. A new instance has data set to null until setData runs.
 */
public class MyEnsureTradeEntity extends CommEntity{

    /**
     * Starts as null, not as an empty list, so code that iterates getData() without a null check
     * throws a NullPointerException when the list was never set.
     */
    private List<DataBean> data;

    /**
     * Returns the stored list reference itself, so adding or removing elements through the result
     * also changes this entity's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's reference without copying it, so later changes the caller makes to that
     * list show up here. Null and empty lists are both accepted as given.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so a DataBean can be created with new MyEnsureTradeEntity.DataBean()
     * without an outer instance. It declares no equals or hashCode, so two beans with identical
     * field values are equal only when they are the same object. This matters if beans are put in
     * sets or used as map keys.
     */
    public static class DataBean {
        /**
         * Identifiers are plain Strings with no format check, and a null, empty or duplicate value
         * is stored as given. Nothing here ties orderId to parentOrderId, invalidOrderId or
         * firstOrderId.
         */
        private String orderId;
        private String orderCode;
        private String parentOrderId;
        private String invalidOrderId;
        private String firstOrderId;
        private String standardId;
        private String guadanId;
        private String tradeSource;
        private String invalidStatus;
        /**
         * Status and type fields hold codes as Strings. No set of allowed values is defined here,
         * so any text, including null, is accepted.
         */
        private String orderStatus;
        private String tradeType;
        private String stockId;
        private String guadanMemberId;
        private String buyerMemberId;
        private String buyerMemberName;
        private String sellerMemberId;
        private String sellerMemberName;
        private String categoryId;
        private String categoryName;
        private String productPlace;
        private String deliveryPlace;
        /**
         * Separate from the long deliveryDate field below. Setting one does not update the other,
         * so the two can disagree if only one is written.
         */
        private String deliveryDateStr;
        private String qualityCriterion;
        /**
         * Price and amount fields are Strings rather than numbers, so arithmetic needs parsing
         * first, e.g. new BigDecimal(maxBasePrice). Parsing null throws a NullPointerException,
         * and parsing an empty or non-numeric String throws a NumberFormatException.
         */
        private String maxBasePrice;
        private String minBasePrice;
        private String depositPrice;
        private String bondPrice;
        /**
         * The deposit group (total, paid, first, pay) and the bond group below are independent
         * fields. Nothing checks that paidDeposit stays at or below totalDeposit, and no value is
         * derived from another.
         */
        private String totalDeposit;
        private String paidDeposit;
        private String firstDeposit;
        private String payDeposit;
        private String totalBond;
        private String paidBond;
        private String firstBond;
        private String spreadBond;
        private String payBond;
        private String supperBond;
        private String supperDeposit;
        private String  bankCode;
        private String stockPrice;
        /**
         * price, quantity and totalPrice are not linked. Setting price to "10" and quantity to "3"
         * leaves totalPrice as whatever was last set, which is null on a fresh bean, rather than
         * "30".
         */
        private String price;
        private String quantity;
        private String totalPrice;
        private String supperPrice;
        private String supperQuantity;
        private String paidPrice;
        private String needPayPrice;
        private String splitFlag;
        private String validDateMin;
        private String payModeId;
        private String payModeName;
        private String deliveryModeId;
        private String deliveryModeName;
        /**
         * One of four long fields, with tradeDate, deliveryDate and accountsDate. As a primitive
         * it defaults to 0 instead of null, so an unset dealDate reads as 0 and cannot be told
         * apart from an explicit 0.
         */
        private long dealDate;
        /**
         * Buyer and seller fees are kept side by side with no sum computed. feePrice,
         * buyerFeePrice and sellerFeePrice are each set separately and are not computed from the
         * trade, delivery and accounts fees.
         */
        private String buyerTradeFee;
        private String buyerDeliveryFee;
        private String buyerAccountsFee;
        private String buyerFeePrice;
        private String sellerTradeFee;
        private String sellerDeliveryFee;
        private String sellerAccountsFee;
        private String feePrice;
        private String sellerFeePrice;
        private long tradeDate;
        private long deliveryDate;
        private long accountsDate;
        private String hierarchy;
        private String remark;
        private String totalBuyerMemberName;
        /**
         * Counts held as Strings. Comparing them with compareTo orders by characters, so "9" sorts
         * after "10", and a numeric comparison needs parsing first.
         */
        private String totalOrderCount;
        private String minOrderQuantity;
        private String trader;

         /**
          * These four fields are public and have no getter or setter in this class, so they are
          * read and written directly, e.g. bean.settlementDate = value. Code that reaches fields
          * only through get and set methods does not see them.
          */
         public String settlementDate;
         public String bondType;

         /**
          * Like the two fields above, payder and payType are reached only by direct field access.
          */
         public  String  payder;
         public  String payType;

        /**
         * Every accessor from here to the end of the class only reads or assigns its matching
         * private field, with no null handling, trimming or conversion. A getter returns exactly
         * what its setter last received, or null for an unset String.
         */
        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getParentOrderId() {
            return parentOrderId;
        }

        public void setParentOrderId(String parentOrderId) {
            this.parentOrderId = parentOrderId;
        }

        public String getInvalidOrderId() {
            return invalidOrderId;
        }

        public void setInvalidOrderId(String invalidOrderId) {
            this.invalidOrderId = invalidOrderId;
        }

        public String getFirstOrderId() {
            return firstOrderId;
        }

        public void setFirstOrderId(String firstOrderId) {
            this.firstOrderId = firstOrderId;
        }

        public String getStandardId() {
            return standardId;
        }

        public void setStandardId(String standardId) {
            this.standardId = standardId;
        }

        public String getGuadanId() {
            return guadanId;
        }

        public void setGuadanId(String guadanId) {
            this.guadanId = guadanId;
        }

        public String getTradeSource() {
            return tradeSource;
        }

        public void setTradeSource(String tradeSource) {
            this.tradeSource = tradeSource;
        }

        public String getInvalidStatus() {
            return invalidStatus;
        }

        public void setInvalidStatus(String invalidStatus) {
            this.invalidStatus = invalidStatus;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public String getStockId() {
            return stockId;
        }

        public void setStockId(String stockId) {
            this.stockId = stockId;
        }

        public String getGuadanMemberId() {
            return guadanMemberId;
        }

        public void setGuadanMemberId(String guadanMemberId) {
            this.guadanMemberId = guadanMemberId;
        }

        public String getBuyerMemberId() {
            return buyerMemberId;
        }

        public void setBuyerMemberId(String buyerMemberId) {
            this.buyerMemberId = buyerMemberId;
        }

        public String getBuyerMemberName() {
            return buyerMemberName;
        }

        public void setBuyerMemberName(String buyerMemberName) {
            this.buyerMemberName = buyerMemberName;
        }

        public String getSellerMemberId() {
            return sellerMemberId;
        }

        public void setSellerMemberId(String sellerMemberId) {
            this.sellerMemberId = sellerMemberId;
        }

        public String getSellerMemberName() {
            return sellerMemberName;
        }

        public void setSellerMemberName(String sellerMemberName) {
            this.sellerMemberName = sellerMemberName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getProductPlace() {
            return productPlace;
        }

        public void setProductPlace(String productPlace) {
            this.productPlace = productPlace;
        }

        public String getDeliveryPlace() {
            return deliveryPlace;
        }

        public void setDeliveryPlace(String deliveryPlace) {
            this.deliveryPlace = deliveryPlace;
        }

        /**
         * Returns the text form only. The numeric deliveryDate is read through getDeliveryDate
         * instead.
         */
        public String getDeliveryDateStr() {
            return deliveryDateStr;
        }

        public void setDeliveryDateStr(String deliveryDateStr) {
            this.deliveryDateStr = deliveryDateStr;
        }

        public String getQualityCriterion() {
            return qualityCriterion;
        }

        public void setQualityCriterion(String qualityCriterion) {
            this.qualityCriterion = qualityCriterion;
        }

        public String getMaxBasePrice() {
            return maxBasePrice;
        }

        public void setMaxBasePrice(String maxBasePrice) {
            this.maxBasePrice = maxBasePrice;
        }

        public String getMinBasePrice() {
            return minBasePrice;
        }

        public void setMinBasePrice(String minBasePrice) {
            this.minBasePrice = minBasePrice;
        }

        public String getDepositPrice() {
            return depositPrice;
        }

        public void setDepositPrice(String depositPrice) {
            this.depositPrice = depositPrice;
        }

        public String getBondPrice() {
            return bondPrice;
        }

        public void setBondPrice(String bondPrice) {
            this.bondPrice = bondPrice;
        }

        public String getTotalDeposit() {
            return totalDeposit;
        }

        public void setTotalDeposit(String totalDeposit) {
            this.totalDeposit = totalDeposit;
        }

        /**
         * Returns the stored text as is. Comparing it with getTotalDeposit() needs both values
         * parsed, because no such comparison is made here.
         */
        public String getPaidDeposit() {
            return paidDeposit;
        }

        public void setPaidDeposit(String paidDeposit) {
            this.paidDeposit = paidDeposit;
        }

        public String getFirstDeposit() {
            return firstDeposit;
        }

        public void setFirstDeposit(String firstDeposit) {
            this.firstDeposit = firstDeposit;
        }

        public String getPayDeposit() {
            return payDeposit;
        }

        public void setPayDeposit(String payDeposit) {
            this.payDeposit = payDeposit;
        }

        public String getTotalBond() {
            return totalBond;
        }

        public void setTotalBond(String totalBond) {
            this.totalBond = totalBond;
        }

        public String getPaidBond() {
            return paidBond;
        }

        public void setPaidBond(String paidBond) {
            this.paidBond = paidBond;
        }

        public String getFirstBond() {
            return firstBond;
        }

        public void setFirstBond(String firstBond) {
            this.firstBond = firstBond;
        }

        public String getSpreadBond() {
            return spreadBond;
        }

        public void setSpreadBond(String spreadBond) {
            this.spreadBond = spreadBond;
        }

        public String getPayBond() {
            return payBond;
        }

        public void setPayBond(String payBond) {
            this.payBond = payBond;
        }

        public String getSupperBond() {
            return supperBond;
        }

        public void setSupperBond(String supperBond) {
            this.supperBond = supperBond;
        }

        public String getSupperDeposit() {
            return supperDeposit;
        }

        public void setSupperDeposit(String supperDeposit) {
            this.supperDeposit = supperDeposit;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getStockPrice() {
            return stockPrice;
        }

        public void setStockPrice(String stockPrice) {
            this.stockPrice = stockPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        /**
         * Returns only the stored value and does not multiply getPrice() by getQuantity().
         */
        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getSupperPrice() {
            return supperPrice;
        }

        public void setSupperPrice(String supperPrice) {
            this.supperPrice = supperPrice;
        }

        public String getSupperQuantity() {
            return supperQuantity;
        }

        public void setSupperQuantity(String supperQuantity) {
            this.supperQuantity = supperQuantity;
        }

        public String getPaidPrice() {
            return paidPrice;
        }

        public void setPaidPrice(String paidPrice) {
            this.paidPrice = paidPrice;
        }

        public String getNeedPayPrice() {
            return needPayPrice;
        }

        public void setNeedPayPrice(String needPayPrice) {
            this.needPayPrice = needPayPrice;
        }

        public String getSplitFlag() {
            return splitFlag;
        }

        public void setSplitFlag(String splitFlag) {
            this.splitFlag = splitFlag;
        }

        public String getValidDateMin() {
            return validDateMin;
        }

        public void setValidDateMin(String validDateMin) {
            this.validDateMin = validDateMin;
        }

        public String getPayModeId() {
            return payModeId;
        }

        public void setPayModeId(String payModeId) {
            this.payModeId = payModeId;
        }

        public String getPayModeName() {
            return payModeName;
        }

        public void setPayModeName(String payModeName) {
            this.payModeName = payModeName;
        }

        public String getDeliveryModeId() {
            return deliveryModeId;
        }

        public void setDeliveryModeId(String deliveryModeId) {
            this.deliveryModeId = deliveryModeId;
        }

        public String getDeliveryModeName() {
            return deliveryModeName;
        }

        public void setDeliveryModeName(String deliveryModeName) {
            this.deliveryModeName = deliveryModeName;
        }

        /**
         * Returns 0 when setDealDate was never called, because the field is a primitive long.
         */
        public long getDealDate() {
            return dealDate;
        }

        public void setDealDate(long dealDate) {
            this.dealDate = dealDate;
        }

        public String getBuyerTradeFee() {
            return buyerTradeFee;
        }

        public void setBuyerTradeFee(String buyerTradeFee) {
            this.buyerTradeFee = buyerTradeFee;
        }

        public String getBuyerDeliveryFee() {
            return buyerDeliveryFee;
        }

        public void setBuyerDeliveryFee(String buyerDeliveryFee) {
            this.buyerDeliveryFee = buyerDeliveryFee;
        }

        public String getBuyerAccountsFee() {
            return buyerAccountsFee;
        }

        public void setBuyerAccountsFee(String buyerAccountsFee) {
            this.buyerAccountsFee = buyerAccountsFee;
        }

        public String getBuyerFeePrice() {
            return buyerFeePrice;
        }

        public void setBuyerFeePrice(String buyerFeePrice) {
            this.buyerFeePrice = buyerFeePrice;
        }

        public String getSellerTradeFee() {
            return sellerTradeFee;
        }

        public void setSellerTradeFee(String sellerTradeFee) {
            this.sellerTradeFee = sellerTradeFee;
        }

        public String getSellerDeliveryFee() {
            return sellerDeliveryFee;
        }

        public void setSellerDeliveryFee(String sellerDeliveryFee) {
            this.sellerDeliveryFee = sellerDeliveryFee;
        }

        public String getSellerAccountsFee() {
            return sellerAccountsFee;
        }

        public void setSellerAccountsFee(String sellerAccountsFee) {
            this.sellerAccountsFee = sellerAccountsFee;
        }

        /**
         * Returns feePrice alone, without deriving it from the buyer or seller fee fields.
         */
        public String getFeePrice() {
            return feePrice;
        }

        public void setFeePrice(String feePrice) {
            this.feePrice = feePrice;
        }

        public String getSellerFeePrice() {
            return sellerFeePrice;
        }

        public void setSellerFeePrice(String sellerFeePrice) {
            this.sellerFeePrice = sellerFeePrice;
        }

        /**
         * Has the same primitive default as dealDate, so an unset tradeDate reads as 0.
         */
        public long getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(long tradeDate) {
            this.tradeDate = tradeDate;
        }

        /**
         * Independent of getDeliveryDateStr(), because the two values are stored and returned
         * separately. An unset value reads as 0.
         */
        public long getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(long deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public long getAccountsDate() {
            return accountsDate;
        }

        public void setAccountsDate(long accountsDate) {
            this.accountsDate = accountsDate;
        }

        public String getHierarchy() {
            return hierarchy;
        }

        public void setHierarchy(String hierarchy) {
            this.hierarchy = hierarchy;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTotalBuyerMemberName() {
            return totalBuyerMemberName;
        }

        public void setTotalBuyerMemberName(String totalBuyerMemberName) {
            this.totalBuyerMemberName = totalBuyerMemberName;
        }

        /**
         * Returns the count as text, so a caller that needs a number must parse it. Returns null
         * if the count was never set.
         */
        public String getTotalOrderCount() {
            return totalOrderCount;
        }

        public void setTotalOrderCount(String totalOrderCount) {
            this.totalOrderCount = totalOrderCount;
        }

        /**
         * Held as text like the other quantities, so "5" and "05" are different Strings even
         * though they parse to the same number.
         */
        public String getMinOrderQuantity() {
            return minOrderQuantity;
        }

        public void setMinOrderQuantity(String minOrderQuantity) {
            this.minOrderQuantity = minOrderQuantity;
        }

        public String getTrader() {
            return trader;
        }

        /**
         * Last setter of the class. Like the other setters it stores its argument unchanged, so
         * passing null clears the field.
         */
        public void setTrader(String trader) {
            this.trader = trader;
        }
    }
}
