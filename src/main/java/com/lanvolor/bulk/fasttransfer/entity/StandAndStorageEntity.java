/*
 * Gathers one row's order, standard and stock values, display switches and edit flags into a
 * single Serializable object made of public fields. Any field can be read or written directly, or
 * through the getter and setter pairs that exist for some fields, and both routes reach the same
 * storage. lastBasePrice and every field from payType onward have no accessor, so they are reached
 * only by direct field access.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the shape of the class. Adding,
 * removing or retyping a field changes that value, and bytes serialized before the change can no
 * longer be read back.
 */
public class StandAndStorageEntity implements Serializable {
    /**
     * Amounts, counts and dates are all String, so nothing here parses or checks them, and a new
     * instance holds null in each. Arithmetic code must handle both null and empty text, because
     * Double.parseDouble("") throws NumberFormatException.
     */
    public String orderDate;
    public String orderPrice;
    public String orderNum;
    /**
     * As a boolean it starts false. It is stored apart from the String isDistribution below, so
     * setting one leaves the other as it was.
     */
    public boolean isDistribute;
    public String categoryId;
    public String categoryName;
    public String deliveryDateStr;
    public String deliveryPlace;
    public String qualityCriterion;
    public String depositPrice;
    public String lastBasePrice;
    public String standardId;
    public String stockId;
    public String price;
    public String restQuantity;
    /**
     * Nothing here ties splitFlag to minOrderQuantity; either one can be set without the other.
     */
    public String splitFlag;//是否可拆单(Y可拆单，N=不可拆单)
    public String minOrderQuantity;
    public String payType;
    public String quantityStep;
    public String tradeStatus;

    public String brand;
    public String productPlace;
    public String wareHouse;

    public String isDistribution;//是否配送
    public String isRealName;//是否实名制
    public String isSeparate;//是否转让
    public String newPrice;


    public boolean isEdit;
    public boolean isStorageDetails;
    public String isShowBrand;//是否显示品牌
    public String guadanId;
    public String isShowProductplace;//是否显示产地
    public String isShowWarehoiuse;//是否显示仓库
    public String contractTemplet;
    /**
     * productPlace1, wareHouse1 and brand1 are stored apart from productPlace, wareHouse and
     * brand, so writing one field of a pair leaves the other unchanged.
     */
    public String productPlace1;
    public String wareHouse1;
    public String brand1;

    public StandAndStorageEntity() {
    }


    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Under JavaBeans naming, the isDistribute/setDistribute pair describes a property called
     * distribute, while the field is named isDistribute. Tools that work from accessors and tools
     * that work from fields therefore see different names.
     */
    public boolean isDistribute() {
        return isDistribute;
    }

    public void setDistribute(boolean distribute) {
        isDistribute = distribute;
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

    public String getDeliveryDateStr() {
        return deliveryDateStr;
    }

    public void setDeliveryDateStr(String deliveryDateStr) {
        this.deliveryDateStr = deliveryDateStr;
    }

    public String getDeliveryPlace() {
        return deliveryPlace;
    }

    public void setDeliveryPlace(String deliveryPlace) {
        this.deliveryPlace = deliveryPlace;
    }

    public String getQualityCriterion() {
        return qualityCriterion;
    }

    public void setQualityCriterion(String qualityCriterion) {
        this.qualityCriterion = qualityCriterion;
    }

    public String getDepositPrice() {
        return depositPrice;
    }

    public void setDepositPrice(String depositPrice) {
        this.depositPrice = depositPrice;
    }

    public String getStandardId() {
        return standardId;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The quantity is text, so compareTo gives text order: "9".compareTo("10") is positive even
     * though 9 is less than 10.
     */
    public String getRestQuantity() {
        return restQuantity;
    }

    public void setRestQuantity(String restQuantity) {
        this.restQuantity = restQuantity;
    }

    public String getSplitFlag() {
        return splitFlag;
    }

    public void setSplitFlag(String splitFlag) {
        this.splitFlag = splitFlag;
    }

    public String getMinOrderQuantity() {
        return minOrderQuantity;
    }

    public void setMinOrderQuantity(String minOrderQuantity) {
        this.minOrderQuantity = minOrderQuantity;
    }
}
