/*
 * Holds one buyer's line in an e-bidding result, covering who bid, what was confirmed and what was
 * dealt. Each of its fourteen fields is private and has a plain getter and setter that read or
 * write it with no checks or conversion. Prices, quantities, times and flags are all kept as
 * strings, so any arithmetic or date handling must first parse them in the caller. It extends
 * BLDZBaseResponse, so instances also carry whatever that type declares.
 */
package com.velnevik.bean;

import com.velnevik.response.BLDZBaseResponse;

/**
 * bean of  item_ebidding_buyer
 */
public class BLDZEbiddingResultItemBean extends BLDZBaseResponse {
    private String aliveFlag;//是否有效
    private String auId;
    private String buyerId;//买家id
    private String buyerName;
    private String confirmPerson;//确认人
    /**
     * confirmPrice and confirmQuantity record the confirmed side, while dealPrice and dealQuantity
     * record the deal, and nothing in this class checks that the two pairs agree.
     */
    private String confirmPrice; // 确认 单价
    private String confirmQuantity; //确认数量
    private String confirmTime; // 确认时间
    private String createDate; //创建时间
    private String createPerson; // 创建人
    private String dealPrice;//成交价格
    private String dealQuantity;//成交数量
    /**
     * isDeal is text, not a boolean, so callers must compare its string value.
     */
    private String isDeal; // 是否成交
    private String sellerId;// 卖家id


    /**
     * The accessors are not in field order, so find each one by name.
     */
    public String getDealQuantity() {
        return dealQuantity;
    }

    public void setDealQuantity(String dealQuantity) {
        this.dealQuantity = dealQuantity;
    }
    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public String getConfirmPerson() {
        return confirmPerson;
    }

    public void setConfirmPerson(String confirmPerson) {
        this.confirmPerson = confirmPerson;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getAuId() {
        return auId;
    }

    public void setAuId(String auId) {
        this.auId = auId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getConfirmQuantity() {
        return confirmQuantity;
    }

    public void setConfirmQuantity(String confirmQuantity) {
        this.confirmQuantity = confirmQuantity;
    }

    public String getIsDeal() {
        return isDeal;
    }

    public void setIsDeal(String isDeal) {
        this.isDeal = isDeal;
    }

    public String getConfirmPrice() {
        return confirmPrice;
    }

    public void setConfirmPrice(String confirmPrice) {
        this.confirmPrice = confirmPrice;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getCreatePerson() {
        return createPerson;
    }

    public void setCreatePerson(String createPerson) {
        this.createPerson = createPerson;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getAliveFlag() {
        return aliveFlag;
    }

    public void setAliveFlag(String aliveFlag) {
        this.aliveFlag = aliveFlag;
    }
}
