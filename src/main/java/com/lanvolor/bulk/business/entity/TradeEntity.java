/*
 * Holds one trade record as a flat set of public fields with no constructor, accessors or
 * validation, so any code that fills or reads it works on the fields directly. Nearly every value,
 * including prices, quantities, dates and flags, is a String, so callers must parse before
 * comparing or doing arithmetic and must expect null for anything never assigned. Only mLayoutType
 * and ext3 are primitive ints, and the six List fields start as null rather than empty. The class
 * implements no interface, so unlike TurnWhetherEntity it cannot be written to a Parcel as it
 * stands.
 */
package com.lanvolor.bulk.business.entity;

import java.util.List;

public class TradeEntity {


    public String bankCode ;//银行代码
    public String confirmationNumber ;
    public String importStr ;
    /**
     * Stringentions and StringentionCode are distinct from intentionCode and intentionId below;
     * nothing in this class links their values.
     */
    public String Stringentions ;
    public String StringentionCode ;
    public String intentionCode ;
    public String intentionId ;
    public String intentionStatus ;
    public String intentionType ;

    public String storeName ;//店铺名字
    public String commoditySource ;
    public String remainTime ;
    public String buyerPoundage ;
    public String sellerPoundage ;
    public String ext20 ;
    public String bondRatio ;//(保证金比例)
    public String bondFlag ;//保证金是否必须
    public String hideFlag ;//是否匿名
    public String responseDepositId ;
    public String responseDepositName ;
    public String responseDeposit ;
    public String responseId ;
    public String responseNumber ;
    public String responsePerson ;
    public String intentionSource ;
    public String coverImg ;
    public String videoUrl ;
    public String nowPrice ;
    public String nowQuantity ;
    public String originalPrice ;


    public String tagType ;

    public String storeId ;
    public String commodityId ;//商品ID
    public String commodityName ;
    public String moblieDetailUrl ;

    public String brandName ;//品牌

    public String isPublishDeposit ;//发布保证金
    public String isSpecialGift ;//专享特权

    public String hot ;
    /**
     * Being a primitive int, this reads 0 on a new instance, so code that branches on it takes the
     * 0 case for any record whose layout type was never set.
     */
    public int mLayoutType ;

    public String productArea ;//产地
    public String lookCount ;

    public String people ;


    public String payFlag ;
    public String release ;
    public String trade ;
    public String accept ;

    /**
     * langVer and langVersion further down are independent fields; setting one leaves the other
     * null.
     */
    public String langVer ;

    public String matchAmount ;
    public String matchFlag ;


    public String publishDepositName ;//发布保证金名称
    public String keywordsStr ;
    /**
     * The only ext field typed int, so it defaults to 0 while the String ext fields default to
     * null, and an absent value cannot be told from a real 0.
     */
    public int ext3 ;

    public String publishDeposit ;//发布保证金

    public String publishDepositId ;//发布保证金ID

    public String publishEndDate ;
    public String publishEndDateDesc ;
    public String publishEndDateStr ;
    public String publishEndDateStrLong ;

    public String invoiceEndDate ;//发票结束时间



    /**
     * validPeriods, validPeriod and nowValidPeriod are three separate values; nothing here keeps
     * them in step.
     */
    public String validPeriods ;
    public String validPeriod ;//有效期
    public String nowValidPeriod ;
    public String commissionId ;
    public String commissionName ;
    public String commissionType ;
    /**
     * Null until assigned, so check for null before iterating or reading its size.
     */
    public List<DiscussEntity> discussList;

    public String deliveryEndDate ;


    public String paymentEndDate ;//付款时间

    public String category ;
    public String categoryStr ;
    public String categoryId ;//id
    /**
     * These three lists are assigned independently; nothing enforces equal lengths or that entry i
     * in one matches entry i in another.
     */
    public List<String> categoryIdList;
    public List<String> categoryNameList;
    public List<String> categoryNameIkList;

    public String warrantId ;
    public String warrantSubId ;

    public String resourceTypeBig ;

    public String surplusQuantity ;//剩余数量
    public String saleQuantity ;
    public String successQuantity ;//成交数量
    public String customerId ;
    public String customerName ;
    public String deliveryDates ;
    public String rankNum ;
    public String deliveryId ;

    /**
     * The three priceQuotation fields share one existing comment but hold separate values, and
     * referencePriceId and referencePriceName below are further independent fields.
     */
    public String priceQuotation ;//参考基价
    public String priceQuotationId ;//参考基价
    public String priceQuotationName ;//参考基价
    public String referencePriceId ;
    public String referencePriceName ;

    public String langVersion ;
    public String paymentLimitation ;
    public String billLimitation ;
    public String publishLimitation ;
    public String accountUnit ;
    /**
     * minOrderQuantity and moq sit side by side with no link between them in this class.
     */
    public String minOrderQuantity ;
    public String moq ;
    public String moqGradient ;
    public String markupGradient ;
    public String additiveGradient ;

    public String productRankNum ;

    public String areaRankNum ;
    public String commissionValue ;//佣金
    public String priceDetailsNumber ;
    public String successNumber ;


    public String weightUnitDesc ;
    public String unitPrice ;
    public String unitPriceDesc ;
    public String quantityUnit ;
    public String quantityUnitId ;
    public String quantityUnitName ;
    public String totalQuantity ;

    public String memberId ;
    public String accountMode ;//账款方式
    public String productName ;
    public String version ;
    public String publishType ;
    public String publishPerson ;
    public String publishPersonName ;
    public String createNumber ;
    public String paymentMode ;//付款方式
    public String paymentModeDesc ;
    public String paymentType ;
    public String priceMode ;
    public String priceModeDesc ;
    public String successOrder ;
    public String price ;
    public String updateUser ;
    public String memberName ;
    public String indeterminateNumber ;
    public String statusDetails ;
    public String publishId ;
    public String createUser ;
    public String publishTime ;
    public String publishTimeStrLong ;
    public String mark ;
    public String remarks ;
    public String tradeType ;
    public String publishTitle ;
    public String productBrand ;
    public String quantity ;
    public String quoteNumber ;
    public String quoteTime ;
    public String productId ;
    public String updateDate ;
    public String publishStatus ;
    public String publisherLevel ;
    public String publisherName ;
    public String publisherUrl ;
    public String contractMobile ;
    public String weightUnit ;
    public String createDate ;
    public String aliveFlag ;
    public String marketId ;
    public String splitFlag ;
    public String customizedFlg ;
    public String directionalFlag ;

    public String resourceTypeMiddel ;
    public String resourceTypeSmall ;
    public String resourceTypeThree ;

    public String deliveryCity ;
    public String deliveryPlace ;
    public String deliveryName ;
    public String deliveryMode ;
    public String deliveryModeDesc ;
    public String deliveryWareHouseName ;
    public String deliveryDateOfMonth ;
    public String deliveryDate ;

    public String isPay ;
    public String wareHouseId ;
    public String depositAmount ;
    public String depositSurplusAmount ;
    public String depositType ;

    public String isResponseDeposit ;

    public String publishBondFlag ;
    public String publishBondAmount ;//发布保证金额
    public String publishBondMode ;
    public String publishBondRatio ;//发布保证金比率

    /**
     * This run of String ext fields skips ext3, declared above as an int, and ext20, declared near
     * the top.
     */
    public String ext1 ;
    public String ext2 ;
    public String ext4 ;
    public String ext5 ;
    public String ext6 ;
    public String ext7 ;
    public String ext8 ;
    public String ext9 ;
    public String ext10 ;
    public String ext11 ;
    public String ext12 ;
    public String ext13 ;
    public String ext14 ;
    public String ext15 ;
    public String ext16 ;
    public String ext17 ;
    public String ext18 ;
    public String ext19 ;
    public String lockWeight ;

    public String propertyStr ;//属性
    public String corePropertyValue ;//核心属性
    public String importantPropertyValue ;//重要属性
    /**
     * property holds structured entries, propertyList plain strings and propertyStr one string;
     * they are filled independently, so any of them may be null or disagree with the others.
     */
    public List<PropertyEntity> property;
    public List<String> propertyList;

}
