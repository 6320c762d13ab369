/*
 * Holds one quote entry as public fields with no logic. Most fields are Strings, and a nested
 * BLDZQuoteDetailDetails carries the intention header.
 */
package com.velnevik.bean;

public class BLDZQuoteList {


    public String priceQuotationName;
    public String commissionId;//保留字段
    public String remainTime;
    public String responsePrice;
    public String intResponseId;
    public String buyerMemberName;
    public String commodityName;
    public String validPeriod;//有效期的具体日期
    public String commissionValue;
    public String quantityUnitName;
    public String userId;
    /**
     * daojishistart and daojishiend are the only long fields, and both read 0 when unset.
     */
    public long daojishistart;
    public String intentionPrice;//意向总价
    public long daojishiend;
    public String memberName;
    public String commissionAmounts;//保留字段
    public String intentionQuantity;
    public String intentionId;
    public String finalAmounts;//保留字段
    /**
     * Each entry carries its own copy of the same type that BLDZQuoteDetailBean uses for its
     * header.
     */
    public BLDZQuoteDetailDetails intentionDetails;
    public String responseQuantity;
    public String intentionSource;
    public String priceQuotation;
    public String intentionType;
    /**
     * A primitive int, kept separate from String ids such as intResponseId and intentionId, and it
     * reads 0 when unset.
     */
    public int id;
    public String brokerOrCompany;
    public String responseStatus;//报价状态 2成交 1不成交 0未成交
    public String bidStatus;//1 中标
    public String mobile;
    public String sellerMemberName;
    public String deliveryPlace;
    public String priceQuotationId;
    public String referencePriceName;

    public String buttonStatus; //1 处理中标 2 取消中标 3 中标未处理 4中标失败

    public String sellerOrBuyer;
    public String reponseRole;

}
