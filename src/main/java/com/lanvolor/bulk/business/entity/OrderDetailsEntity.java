/*
 * Holds one order line as public String fields with no methods, keeping product, pricing, deposit,
 * weight, category and delivery data side by side. Because every value is a String, amounts,
 * ratios and weights need parsing before arithmetic, and a value that was never set is null rather
 * than zero.
 */
package com.lanvolor.bulk.business.entity;

public class OrderDetailsEntity {

    public String orderDId;
    public String orderMId;
    public String productId;
    public String marketId;
    public String publishId;
    public String propertyStr;
    public String productName;
    public String unitPrice;
    public String productImgUrl;
    public String coverImg;
    public String videoUrl;
    /**
     * depositAmounts and depositRatio are stored separately, and nothing in this class derives one
     * from the other, so a caller that changes one must update the other itself.
     */
    public String depositAmounts;
    public String depositRatio;
    public String resourceTypeBig;
    public String resourceTypeMiddel;
    public String resourceTypeSmall;
    public String productBrand;
    public String productAre;
    public String warrantId;
    public String warrantSubId;
    public String quantity;
    public String quantityUnit;
    public String billWeight;
    public String totalQuantity;
    public String orderdAmounts;
    public String dNotBillWeight;
    public String publishTitle;
    public String categoryStr;
    public String categoryId;
    public String langVer;
    public String aliveFlag;
    public String createUser;
    public String createDate;
    public String updateUser;
    public String updateDate;
    public String ext1;
    public String ext2;
    public String ext3;
    public String ext4;
    public String ext5;
    public String isSpecialGift;
    public String deliveryMode;
    public String deliveryProvince;
    public String deliveryCity;
    public String deliveryArea;
    public String deliveryName;
    public String address;
    public String customizedFlg;
    public String publishBondAmount;
    public String deliveryModeDesc;
    public String weightUnit;
    public String weightUnitDesc;
    public String customerId;
    public String publishPerson;
}
