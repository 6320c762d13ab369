/*
 * Gathers what is needed to reopen a published purchase request for editing. It holds the request
 * itself in publishInfo, its property pairs, and lists of choices for price mode, premium and
 * discount, weight unit, expiry mode, payment limit, bond rule and accounts, plus a delivery
 * location. Its inner classes are non-static, so each one must be created through an enclosing
 * BLDZEditPublishBean instance. Every field is null until it is assigned.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * bean  打开求购编辑---内部接口
 */

public class BLDZEditPublishBean implements Serializable {
    public publishInfoBean publishInfo;
    public List<Property> propertyList;
    public List<BLDZIntentionQuotationPriceBean> priceModeList;
    public List<BLDZQihuoPriceTypePriceBean> premiumAndDiscountList;
    public List<BLDZBuyerweightUnitListBean> weightUnitList;
    public List<BLDZBuyerexpiryModeResultBean> expiryModeResult;
    public List<PaymentLimitListBean> paymentLimitList;
    public List<PaymentLimtationBean> paymentLimtation;
    public List<BuyerBondRuleBean> buyerBondRule; // 求购保证金
    public BldzTransationBean.AccountListBean accountList;
    public DeliveryInfoBean deliveryInfo;
    public List<BldzTransationBean.BonRuleListBean> bonRuleList;




    /**
     * A delivery location, given both by names and by province and city codes.
     */
    public class DeliveryInfoBean{
        public String address;
        public String cityCode;
        public String deliveryCity;
        public String deliveryId;
        public String deliveryName;
        public String deliveryProvince;
        public String provinceCode;
    }
    public class PaymentLimtationBean{
        public String dayOfLimitation;//:支付期限 天
        public String hourOfLimitation;// 支付期限 小时
    }
    public class PaymentLimitListBean{
        public String itemCode;
        public String itemName;
    }
    public class BuyerBondRuleBean {
        public String itemCode;
        public String itemName;
    }
    /**
     * One key-value pair of the request's properties, with both parts held as strings.
     */
    public class Property{
        public String properytKey;
        public String properytValue;
    }
    /**
     * Core fields of the purchase request. Quantities, prices, bond ratios and limits are all kept
     * as strings, and deliveryDate is the only long.
     */
    public class publishInfoBean{
        public String paymentType ;// 付款方式
        /** 求购编号*/
        public String publishId;
        /** 求购标题*/
        public String publishTitle;
        /** 是否分盘 Y:分盘 N:不分盘 */
        public String splitFlag;
        /** 品名*/
        public String productName;
        /** 品名id*/
        public String productId;
        /** 随行属性json */
        public String ext9;
        /** 交货地-省*/
        public String ext6;
        /** 交货地-市*/
        public String ext7;
        /** 交货日期*/
        public long deliveryDate;
        /** 交货方式*/
        public String deliveryMode;
        /** 登记合同数量 -+ 头寸数量*/
        public String totalQuantity;
        /** 重量单位*/
        public String weightUnit;
        /** 是否隐号 Y:卖家不可见  N:卖家可见（默认） */
        public String hideFlag;
        /** 价格类型*/
        public String priceMode;
        /** 最小交易量（预留）----不分盘时必填*/
        public String moq;
        /** 单价*/
        public String unitPrice;
        /** 保证金确定方式*/
        public String publishBondMode;
        /** 保证金比例(基本保证金)*/
        public String publishBondRatio;
        /** 增加保证金*/
        public String bondRatio;
        /** 附加条件*/
        public String paymentLimitation;
        /** 限制时间其他**/
        public String paymentLimitationMinute;
        /** 基本保证金币种*/
        public String accountMode;//: CNY,
        /** 适用不分盘 */
        public String ext3;
        /** 发票id*/
        public String invoiceId;
        /** 发票名称*/
        public String invoiceName;

    }
}
