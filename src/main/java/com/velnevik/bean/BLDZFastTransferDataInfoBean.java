/*
 * Holds one fast-transfer offer for a category and quality standard. Every price is stored as a
 * string, from basePrice and lastBasePrice to bondPrice, depositPrice, minSelPrice and
 * maxBuyPrice.
 */
package com.velnevik.bean;

public class BLDZFastTransferDataInfoBean {
    public String price;
    public String standardId;
    public String memberId;
    /** 截标时间*/
    public String deliveryDateStr;
    public String payType;
    public String basePrice;
    public String applyStatus;
    public String lastBasePrice;
    public String categoryId;
    public String memberName;
    public String bondPrice;
    public String minSelPrice;
    public String deliveryPlace;
    public String aliveFlag;
    public String isShow;
    public String categoryName;
    public String qualityCriterion;
    public String maxBuyPrice;
    public String depositPrice;
}
