/*
 * Holds one quoted-price record: ids and codes for the publish, order and both parties, party and
 * handler names, confirmed price, quantity and time, pickup location, validity, price limit,
 * confirmer and version. Most fields are public and also have plain getters and setters that store
 * and return values unchanged, with no validation or conversion. confirmTimeStr, distrFlag and
 * ext1 are private, so only their accessors reach them. confirmTime and confirmTimeStr are
 * separate fields; setting one leaves the other as it was.
 */
package com.velnevik.bean;

import java.io.Serializable;

/**
 * 业务方标价实体 
 */
public class BLDZBusinessLookPriceBean implements Serializable {

    /** 标价id */
    public String discussId;
    /** 发布id */
    public String publishId;
    /** 订单id */
    public String orderId;
    /** 订单编码 */
    public String orderCode;
    /** 客商编号db */
    public String sellerCustomerId;
    /** 客商编号db */
    public String buyerCustomerId;
    /** 客商名称 */
    public String sellerCustomerIdName;
    /** 客商名称 */
    public String buyerCustomerIdName;
    /** 卖家经办人 */
    public String sellerPersonName;
    /** 买家经办人 */
    public String buyerPersonName;
    /** 卖家经办人 */
    public String sellerPerson;
    /** 买家经办人 */
    public String buyerPerson;
    /** 确认价格 */
    public String confirmPrice;
    /** 确认汇总 */
    public String confirmQuantity;
    /** 确认时间 */
    public String confirmTime;
    /** 确认时间 */
    private String confirmTimeStr;
    /** 取货省份 */
    public String deliveryProvince;
    /** 取货城市 */
    public String deliveryCity;
    /** 取货区/县 */
    public String deliveryArea;
    /** 取货仓库 */
    public String deliveryName;
    /** 库存地址 */
    public String address;
    /** 报价有效期 */
    public String validPeriod;
    /** 限价 */
    public String priceLimitation;
    /** 确认人 */
    public String confirmPerson;
    /** 版本 */
    public String version;

    /**
     * An int, so it reads 0 until set, unlike the string fields, which start as null.
     */
    private int distrFlag;
    /**
     * Private with no constructor assignment; null until setExt1 is called.
     */
    private String ext1;

    /**
     * The getter and setter pairs below return and store the public fields directly, so writing a
     * field and calling its setter have the same effect.
     */
    public String getDiscussId() {
        return discussId;
    }

    public void setDiscussId(String discussId) {
        this.discussId = discussId;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    /**
     * version is kept as text and returned unchanged; no comparison or increment happens here.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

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

    /**
     * Seller and buyer ids, names, persons and person names each have their own field and accessor
     * pair; none is derived from another.
     */
    public String getSellerCustomerId() {
        return sellerCustomerId;
    }

    public void setSellerCustomerId(String sellerCustomerId) {
        this.sellerCustomerId = sellerCustomerId;
    }

    /**
     * Returns 0 for a record whose flag was never set; callers cannot tell that apart from an
     * explicit 0.
     */
    public int getDistrFlag() {
        return distrFlag;
    }

    /**
     * Stores any int, including negatives; no range is checked.
     */
    public void setDistrFlag(int distrFlag) {
        this.distrFlag = distrFlag;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getBuyerCustomerId() {
        return buyerCustomerId;
    }

    public void setBuyerCustomerId(String buyerCustomerId) {
        this.buyerCustomerId = buyerCustomerId;
    }

    public String getSellerCustomerIdName() {
        return sellerCustomerIdName;
    }

    public void setSellerCustomerIdName(String sellerCustomerIdName) {
        this.sellerCustomerIdName = sellerCustomerIdName;
    }

    public String getBuyerCustomerIdName() {
        return buyerCustomerIdName;
    }

    public void setBuyerCustomerIdName(String buyerCustomerIdName) {
        this.buyerCustomerIdName = buyerCustomerIdName;
    }

    public String getSellerPersonName() {
        return sellerPersonName;
    }

    public void setSellerPersonName(String sellerPersonName) {
        this.sellerPersonName = sellerPersonName;
    }

    public String getBuyerPersonName() {
        return buyerPersonName;
    }

    public void setBuyerPersonName(String buyerPersonName) {
        this.buyerPersonName = buyerPersonName;
    }

    public String getSellerPerson() {
        return sellerPerson;
    }

    public void setSellerPerson(String sellerPerson) {
        this.sellerPerson = sellerPerson;
    }

    public String getBuyerPerson() {
        return buyerPerson;
    }

    public void setBuyerPerson(String buyerPerson) {
        this.buyerPerson = buyerPerson;
    }

    /**
     * Returns the raw confirmTime field; the string form lives separately in confirmTimeStr.
     */
    public String getConfirmTime() {
        return confirmTime;
    }

    /**
     * Only confirmTime changes; confirmTimeStr keeps its old value.
     */
    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public String getConfirmPerson() {
        return confirmPerson;
    }

    public void setConfirmPerson(String confirmPerson) {
        this.confirmPerson = confirmPerson;
    }

    /**
     * Price and quantity are strings, so any arithmetic needs parsing by the caller.
     */
    public String getConfirmPrice() {
        return confirmPrice;
    }

    public void setConfirmPrice(String confirmPrice) {
        this.confirmPrice = confirmPrice;
    }

    public String getConfirmQuantity() {
        return confirmQuantity;
    }

    public void setConfirmQuantity(String confirmQuantity) {
        this.confirmQuantity = confirmQuantity;
    }

    public String getDeliveryProvince() {
        return deliveryProvince;
    }

    public void setDeliveryProvince(String deliveryProvince) {
        this.deliveryProvince = deliveryProvince;
    }

    public String getDeliveryCity() {
        return deliveryCity;
    }

    public void setDeliveryCity(String deliveryCity) {
        this.deliveryCity = deliveryCity;
    }

    public String getDeliveryArea() {
        return deliveryArea;
    }

    public void setDeliveryArea(String deliveryArea) {
        this.deliveryArea = deliveryArea;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * validPeriod and priceLimitation are returned as stored text; no parsing or range check is
     * done.
     */
    public String getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    public String getPriceLimitation() {
        return priceLimitation;
    }

    public void setPriceLimitation(String priceLimitation) {
        this.priceLimitation = priceLimitation;
    }

    /**
     * @return the confirmTimeStr
     */
    public String getConfirmTimeStr() {
        // Null until setConfirmTimeStr is called, since nothing derives it from confirmTime.
        return confirmTimeStr;
    }

    /**
     * @param confirmTimeStr the confirmTimeStr to set
     */
    public void setConfirmTimeStr(String confirmTimeStr) {
        // Stored as given; no check ties it to confirmTime.
        this.confirmTimeStr = confirmTimeStr;
    }

    
}
