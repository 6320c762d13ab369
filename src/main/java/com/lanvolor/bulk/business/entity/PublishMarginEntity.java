/*
 * Holds margin figures with product labels; totalAmount, unitPrice, margin and totalQuantity are
 * ints here but Strings or a double in PublishEntity, so copying between them needs conversion.
 */
package com.lanvolor.bulk.business.entity;

public class PublishMarginEntity {

    public int totalAmount;
    public int unitPrice;
    public String marginMode;
    public String marginInfo;
    public int margin;
    public String marginRatio;
    public String marginAmount;
    public int totalQuantity;
    public String moblieDetailUrl;
    public String publishId;
    public String weightUnit;
    public String resourceTypeSmall;
    public String weightUnitDesc;
    public String publishEndDateStr;
    public String productName;
    public String brandName;
}
