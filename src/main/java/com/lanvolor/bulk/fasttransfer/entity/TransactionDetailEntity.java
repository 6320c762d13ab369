/*
 * Holds one trade's detail record: a CommEntity subclass whose private data field carries a
 * DataBean and is reached only through getData and setData. DataBean keeps order links, buyer and
 * seller identities, product attributes, prices, quantities, bond, deposit and fee amounts, and
 * dates, all as String. Each private field has a plain getter and setter, while the seventeen
 * public fields have none and are read and written directly. No accessor computes, checks or links
 * values, so every total, paid and outstanding amount stays exactly as last set until code sets it
 * again.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

/**
 * 交易详情实体
 */
public class TransactionDetailEntity extends CommEntity {

    /**
     * Null until setData is called, so code must check getData() before reaching any trade field.
     */
    private DataBean data;

    /**
     * Returns the stored DataBean itself rather than a copy, so a change made through the result
     * is seen by every holder of this entity.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the held DataBean; null is accepted and makes later getData() calls return null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Has only the implicit no-argument constructor, so a new instance holds null in every field.
     * The fields are plain and the accessors unsynchronized, so an instance shared between threads
     * needs outside locking or safe publication before one thread's writes are visible to another.
     */
    public static class DataBean {

        /**
         * orderId, orderCode, parentOrderId, invalidOrderId and firstOrderId are five independent
         * text fields. Setting parentOrderId does not change firstOrderId, so any chain between
         * orders is kept only by whoever sets them.
         */
        private String orderId;
        private String orderCode;
        private String parentOrderId;
        private String invalidOrderId;
        private String firstOrderId;
        private String standardId;
        private String guadanId;
        /**
         * Status and type values are text, so compare them with equals: "1" == new String("1") is
         * false, while "1".equals(new String("1")) is true.
         */
        private String tradeSource;
        private String invalidStatus;
        private String orderStatus;
        private String tradeType;
        private String stockId;
        /**
         * Each member id is stored apart from its name. setBuyerMemberId leaves buyerMemberName
         * untouched, so an id and a name can disagree if only one of them is set.
         */
        private String guadanMemberId;
        private String buyerMemberId;
        private String buyerMemberName;
        private String sellerMemberId;
        private String sellerMemberName;
        private String categoryId;
        private String categoryName;
        private String productPlace;
        private String deliveryPlace;
        private String deliveryDateStr;
        private String qualityCriterion;
        /**
         * No order between the two bounds is enforced, and comparing them as text misleads. With
         * minBasePrice "9" and maxBasePrice "10", "9".compareTo("10") is positive, so numeric
         * checks must parse both values first.
         */
        private String maxBasePrice;
        private String minBasePrice;
        /**
         * price, quantity and totalPrice are stored separately. After setPrice("10") and
         * setQuantity("3") on a new instance, getTotalPrice() still returns null, not "30", until
         * setTotalPrice is called.
         */
        private String price;
        private String quantity;
        private String totalPrice;
        /**
         * supperPrice and supperQuantity are likewise independent of price and quantity.
         */
        private String supperPrice;
        private String supperQuantity;
        /**
         * paidPrice and needPayPrice are not derived from totalPrice. With totalPrice "100" and
         * paidPrice "40", needPayPrice keeps whatever was last set rather than becoming "60".
         */
        private String paidPrice;
        private String needPayPrice;
        /**
         * Nothing checks splitFlag against minOrderQuantity; each setter stores its value
         * regardless of the other.
         */
        private String splitFlag;
        private String validDateMin;
        private String hierarchy;
        private String buyerGoodsOwner;
        private String sellerGoodsOwner;
        private String payModeId;
        private String payModeName;
        private String deliveryModeId;
        private String deliveryModeName;
        /**
         * The four dates here and createDate are unparsed text whose order and format nothing
         * checks. deliveryDate is also separate from deliveryDateStr above, so setting one leaves
         * the other unchanged.
         */
        private String dealDate;
        private String tradeDate;
        private String deliveryDate;
        private String accountsDate;
        /**
         * buyerFeePrice is not the sum of buyerTradeFee, buyerDeliveryFee and buyerAccountsFee.
         * With those at "1", "2" and "3", buyerFeePrice stays as last set rather than becoming
         * "6". The seller fields follow the same rule, and feePrice is a third independent amount.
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
        private String remark;
        private String minOrderQuantity;
        private String trader;
        /**
         * infoType and payType are public with no accessor, unlike their private neighbours, so
         * code that reads the record only through getters does not see them.
         */
        public String infoType;
        private String bankCode;
        public String payType;
        /**
         * bondPrice, firstBond, paidBond, spreadBond, payBond, totalBond and supperBond are seven
         * independent amounts. totalBond is not computed from the others, so changing paidBond
         * alone leaves totalBond and payBond as they were.
         */
        private String bondPrice;
        private String stockPrice;
        private String depositPrice;
        private String firstBond;
        private String paidBond;
        private String spreadBond;
        private String payBond;
        private String totalBond;
        /**
         * The deposit amounts behave the same way: totalDeposit, payDeposit and mayReleaseDeposit
         * are stored values, not derived from firstDeposit or paidDeposit.
         */
        private String firstDeposit;
        private String paidDeposit;
        private String payDeposit;
        private String totalDeposit;
        private String mayReleaseDeposit;
        private String supperBond;
        private String supperDeposit;
        /**
         * The four person fields and the other public fields below have no accessors and start
         * null; they are set and read only by direct field access.
         */
        public String buyerPersonName;
        public String buyerPersonPhone;
        public String sellerPersonName;
        public String sellerPersonPhone;
        public String onToOffFlag;
        public String isAgreeFlag;
        public String brand;
        public String contractTemplet;
        /**
         * originQuantity is stored apart from quantity, and setQuantity does not touch it.
         */
        public String originQuantity;
        public String payder;
        public String settlementDate;
        /**
         * bondType is text held apart from the bond amounts above and is checked against none of
         * them.
         */
        public String bondType;//保证金类型
        public String warehouse;
        public String imname;
        public String imid;

        /**
         * Returns the stored text as is: null on a new instance, or an empty string if one was
         * set.
         */
        public String getMayReleaseDeposit() {
            return mayReleaseDeposit;
        }

        public void setMayReleaseDeposit(String mayReleaseDeposit) {
            this.mayReleaseDeposit = mayReleaseDeposit;
        }

        /**
         * Reads createDate, which is declared further down; Java allows this because a method can
         * use an instance field wherever that field is declared.
         */
        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getSellerGoodsOwner() {
            return sellerGoodsOwner;
        }

        public void setSellerGoodsOwner(String sellerGoodsOwner) {
            this.sellerGoodsOwner = sellerGoodsOwner;
        }

        public String getBuyerGoodsOwner() {
            return buyerGoodsOwner;
        }

        public void setBuyerGoodsOwner(String buyerGoodsOwner) {
            this.buyerGoodsOwner = buyerGoodsOwner;
        }

        private String createDate;

        /**
         * The accessors from here on pass values straight through. A setter stores null and empty
         * text alike, so a getter returns null after its setter is given null and "" after it is
         * given "". Parsing code must handle both, since Double.parseDouble(null) throws
         * NullPointerException and Double.parseDouble("") throws NumberFormatException.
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

        /**
         * Returns the stored total, not a sum of firstDeposit, paidDeposit and payDeposit, so
         * those values may disagree with it.
         */
        public String getTotalDeposit() {
            return totalDeposit;
        }

        public void setTotalDeposit(String totalDeposit) {
            this.totalDeposit = totalDeposit;
        }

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

        /**
         * The same holds for the bond total: this returns the stored value, never one recomputed
         * from its parts.
         */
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

        /**
         * Text keeps the amount exactly as given, so "12.50" comes back as "12.50". new
         * BigDecimal("12.50") keeps two decimal places, while Double.parseDouble("12.50") yields
         * 12.5 with binary rounding, so exact arithmetic on these values needs BigDecimal.
         */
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
         * Returns only what setTotalPrice stored; it never multiplies price by quantity.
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

        /**
         * Returns the stored needPayPrice; it is not recomputed as totalPrice minus paidPrice.
         */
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

        public String getDealDate() {
            return dealDate;
        }

        public void setDealDate(String dealDate) {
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
         * feePrice is read separately from buyerFeePrice and sellerFeePrice, and each of the three
         * is set by its own setter.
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

        public String getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
        }

        public String getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public String getAccountsDate() {
            return accountsDate;
        }

        public void setAccountsDate(String accountsDate) {
            this.accountsDate = accountsDate;
        }

        /**
         * hierarchy is stored as text, so a value such as "2" is never parsed or range-checked
         * here.
         */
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

        /**
         * Returns the stored minimum quantity text without comparing it to quantity or checking
         * splitFlag.
         */
        public String getMinOrderQuantity() {
            return minOrderQuantity;
        }

        public void setMinOrderQuantity(String minOrderQuantity) {
            this.minOrderQuantity = minOrderQuantity;
        }

        /**
         * trader is returned as stored; like every getter here, it never substitutes a default for
         * null.
         */
        public String getTrader() {
            return trader;
        }

        public void setTrader(String trader) {
            this.trader = trader;
        }
    }
}
