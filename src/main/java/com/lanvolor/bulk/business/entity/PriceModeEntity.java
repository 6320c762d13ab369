/*
 * Pairs a priceQuotation value with its priceQuotationName.
 */
package com.lanvolor.bulk.business.entity;

public class PriceModeEntity {

    public String priceQuotation;
    public String priceQuotationName;
}
