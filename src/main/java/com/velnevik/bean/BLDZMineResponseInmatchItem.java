/*
 * Serializable JavaBean for one response item: private fields, each read and written through a
 * plain getter and setter with no checks or conversion. Almost every value is text; only id is an
 * int, and daojishistart and daojishiend are longs, so unset numbers read as 0 and unset strings
 * as null. Each setter writes only its own field, so changing one value never updates another.
 * With no serialVersionUID declared, the runtime derives one from the class shape, so changing the
 * fields breaks reading copies serialized earlier.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZMineResponseInmatchItem implements Serializable {

    private String priceQuotationId;//报价条件code
    /**
     * remainTime is text, while daojishistart and daojishiend are separate longs. The bean stores
     * all three independently, so a caller that changes one must set the others itself.
     */
    private String remainTime;
    private long daojishistart;
    private long daojishiend;
    private String intentionId;
    private String validPeriod; //有效期
    /**
     * commissionId, commissionValue and the later commissionAmounts are three strings, each set on
     * its own.
     */
    private String commissionId;
    private String commissionValue;
    private String responseStatus;
    private String intentionType;//意向类型
    private String priceQuotation;
    private String buyerMemberName;
    private String memberName;//买方
    private String quantityUnitName;
    /**
     * An int, unlike intentionId and intResponseId, which are strings. It reads 0 until setId is
     * called.
     */
    private int id;
    private String bidStatus;
    private String responsePrice;//响应价格
    private String commodityName;
    private String finalAmounts;
    private String priceQuotationName;//价格条件
    private String responseQuantity;//响应数量
    private String deliveryPlace;//目的地
    private String commissionAmounts;
    private String sellerMemberName;//卖方
    private String referencePriceName;// 参考价名称
    private String intResponseId;//响应ID

    /**
     * The accessor pairs below are not in field order. Each one only returns or stores its own
     * field as given.
     */
    public String getCommissionValue() {
        return commissionValue;
    }

    public void setCommissionId(String commissionId) {
        this.commissionId = commissionId;
    }

    public String getCommissionId() {
        return commissionId;
    }

    public void setCommissionValue(String commissionValue) {
        this.commissionValue = commissionValue;
    }

    public String getSellerMemberName() {
        return sellerMemberName;
    }

    public void setSellerMemberName(String sellerMemberName) {
        this.sellerMemberName = sellerMemberName;
    }

    public void setPriceQuotationId(String priceQuotationId) {
        this.priceQuotationId = priceQuotationId;
    }

    public String getPriceQuotationId() {
        return priceQuotationId;
    }

    public String getPriceQuotation() {
        return priceQuotation;
    }

    public void setPriceQuotation(String priceQuotation) {
        this.priceQuotation = priceQuotation;
    }

    public String getReferencePriceName() {
        return referencePriceName;
    }

    public void setReferencePriceName(String referencePriceName) {
        this.referencePriceName = referencePriceName;
    }

    public String getIntResponseId() {
        return intResponseId;
    }

    public void setIntResponseId(String intResponseId) {
        this.intResponseId = intResponseId;
    }

    /**
     * Returns 0 if setId was never called, which a caller cannot tell apart from a real id of 0.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns 0 until set. This bean fixes no unit or time base for the value.
     */
    public long getDaojishistart() {
        return daojishistart;
    }

    /**
     * Stores the text as given; it does not touch daojishistart or daojishiend.
     */
    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setDaojishistart(long daojishistart) {
        this.daojishistart = daojishistart;
    }

    public long getDaojishiend() {
        return daojishiend;
    }

    /**
     * Stores the long as given, with no check that it is later than daojishistart.
     */
    public void setDaojishiend(long daojishiend) {
        this.daojishiend = daojishiend;
    }

    public String getBidStatus() {
        return bidStatus;
    }

    public void setBidStatus(String bidStatus) {
        this.bidStatus = bidStatus;
    }

    public String getBuyerMemberName() {
        return buyerMemberName;
    }

    public void setBuyerMemberName(String buyerMemberName) {
        this.buyerMemberName = buyerMemberName;
    }

    /**
     * Returned as a string, so callers parse it before any arithmetic and treat null as unset.
     */
    public String getCommissionAmounts() {
        return commissionAmounts;
    }

    public void setCommissionAmounts(String commissionAmounts) {
        this.commissionAmounts = commissionAmounts;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getDeliveryPlace() {
        return deliveryPlace;
    }

    public void setDeliveryPlace(String deliveryPlace) {
        this.deliveryPlace = deliveryPlace;
    }

    /**
     * Returned as text; null means it was never set.
     */
    public String getFinalAmounts() {
        return finalAmounts;
    }

    public void setFinalAmounts(String finalAmounts) {
        this.finalAmounts = finalAmounts;
    }

    public String getIntentionId() {
        return intentionId;
    }

    public void setIntentionId(String intentionId) {
        this.intentionId = intentionId;
    }

    public String getIntentionType() {
        return intentionType;
    }

    public void setIntentionType(String intentionType) {
        this.intentionType = intentionType;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * A string, not a number, so formatting or comparing prices is left to the caller.
     */
    public String getResponsePrice() {
        return responsePrice;
    }

    public void setResponsePrice(String responsePrice) {
        this.responsePrice = responsePrice;
    }

    public String getPriceQuotationName() {
        return priceQuotationName;
    }

    public void setPriceQuotationName(String priceQuotationName) {
        this.priceQuotationName = priceQuotationName;
    }

    /**
     * Text like the price; parse it before comparing quantities.
     */
    public String getResponseQuantity() {
        return responseQuantity;
    }

    public void setResponseQuantity(String responseQuantity) {
        this.responseQuantity = responseQuantity;
    }

    /**
     * Returned as a unit name string, independent of responseQuantity.
     */
    public String getQuantityUnitName() {
        return quantityUnitName;
    }

    public void setQuantityUnitName(String quantityUnitName) {
        this.quantityUnitName = quantityUnitName;
    }

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(String validPeriod) {
        // Stores the text as given, with no parsing or validation; passing null clears it.
        this.validPeriod = validPeriod;
    }
}
