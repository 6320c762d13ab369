/*
 * Carries one intention record as plain public fields with no methods and no Parcelable support,
 * so other code fills and reads it directly. Apart from mLayoutType, every field is a String,
 * including counts, prices and periods, so numeric use needs parsing and a null check first.
 */
package com.lanvolor.bulk.business.entity;

public class IntentionEntity {

    public String StringentionCode;
    public String responseId;
    public String category;
    public String aliveFlag;

    /**
     * This is a separate field from validPeriod and nowValidPeriod further down, and nothing here
     * keeps the three in step.
     */
    public String validPeriods;

    public String importStr;
    public String responsePerson;
    public String commodityId;
    public String commoditySource;

    public String quoteTime;
    public String contractMobile;
    public String people;

    public String quantity;

    /**
     * The only int field, so it defaults to 0 rather than null when never set.
     */
    public int mLayoutType;

    public String indeterminateNumber;

    public String deliveryDate;

    public String successOrder;

    public String isPay;

    public String saleQuantity;

    public String commodityName;

    public String confirmationNumber;

    public String minOrderQuantity;

    public String nowQuantity;
    public String nowValidPeriod;
    public String markupGradient;

    public String additiveGradient;

    public String successQuantity;

    public String publisherName;

    public String commissionValue;

    public String nowPrice;

    public String trade;

    public String publisherLevel;

    public String surplusQuantity;

    public String Stringentions;//非法字符
    public String buyerPoundage;

    public String price;
    public String priceQuotation;

    public String referencePriceId;

    public String referencePriceName;

    public String mark;

    public String remainTime;

    public String successNumber;

    public String intentionType;

    public String quoteNumber;

    public String publisherUrl;

    public String commissionType;

    public String deliveryPlace;

    public String priceDetailsNumber;

    public String intentionSource;

    public String validPeriod;

    public String propertyList;//品质

    public String splitFlag;//不可拆单

    public String priceQuotationId;

    public String deliveryName;

    public String commissionId;

    public String createNumber;

    public String priceQuotationName;

    public String commissionName;

    public String langVersion;

    public String statusDetails;//1生成 2有效 3无效，其余待定

    public String quantityUnitName;

    /**
     * The three responseDeposit fields are independent strings; nothing here enforces that the id
     * and the name agree.
     */
    public String responseDeposit;
    public String responseDepositId;
    public String responseDepositName;
}
