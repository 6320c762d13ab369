/*
 * Holds intention detail fields as Strings, with no logic. The same type serves as
 * BLDZQuoteDetailBean's header and is also nested in each BLDZQuoteList entry, so a change to its
 * fields affects both places.
 */
package com.velnevik.bean;

public class BLDZQuoteDetailDetails {

    public String quantityUnitName;
    public String publishDepositId;//意向发布保证金
    public String splitFlag;
    public String surplusQuantity;
    public String price;
    public String commodityName;
    public String responsePerson;//意向响应人
    public String intentionType;//意向类型 （1:现货 2:远期  3:标库）
    public String deliveryPlace;//交货地点
    public String referencePriceId;
    public String depositAmount;//保证金
    public String intentionSource;//来源（1:在线发布 2:手工录入）
    public String markupGradient;//溢价梯度
    public String importStr;
    public String referencePriceName;
    public String priceQuotationId;
    public String additiveGradient;
    public String minOrderQuantity;
    public String remainTime;
    public String quantity;
    public String publishDeposit;

}
