/*
 * Holds one group-buying list item as strings, plus mLayoutType, an int that defaults to 0 when
 * nothing sets it.
 */
package com.lanvolor.bulk.business.entity;

public class GroupEntity {

    public String unitPrice;
    // 现货原始的产品ID
    public String resourceTypeSmall;
    public String corePropertyValue;
    public String publishEndDate;
    public String moblieDetailUrl;
    public String publishEndDateStr;
    public String coverImg;

    // 团购
    public String productName;
    public String moq;
    public String totalQuantity;
    public String publishTime;
    public String publishBondFlag;

    // 列表类型
    public int mLayoutType;
}
