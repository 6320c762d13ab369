/*
 * Holds the full view of one intention for a detail screen: identity and status, price and
 * quantity with units, delivery dates and places, deposits and commission with their ids and
 * names, validity and remaining time, publisher data, product properties, reference prices, bid
 * history and a prompt for the latest response. All scalars are strings. Nested types describe
 * reference prices, warehouses, properties and the response prompt; only ReferencePrice is static,
 * so the other three need an instance of this bean to be created.
 */
package com.velnevik.bean;

import java.util.List;

/**
 * Shares many field names with BLDZIntentionBean but is a separate, non-Serializable type; nothing
 * here converts between the two.
 */
public class BLDZIntentionDetailBean {
    /**
     * 自增ID
     */
    public String intentionId;
    /**
     * 意向代码
     */
    public String intentionCode;
    /**
     * 买卖类型
     */
    public String intentionSource;
    /**
     * 买方/卖方ID
     */
    public String memberId;
    /**
     * 商品类型
     */
    public String commoditySource;
    /**
     * 商品ID
     */
    public String commodityId;
    /**
     * 状态码
     */
    public String intentionStatus;
    /**
     * 状态详情
     */
    public String statusDetails;
    /**
     * 应答人
     */
    public String responsePerson;
    /**
     * 佣金值
     */
    public String commissionValue;
    /**
     * 有效日期
     */
    public String validPeriod;
    /**
     * 编号
     */
    public String responseNumber;
    /**
     * 估计值
     */
    public String confirmationNumber;
    /**
     * 价格
     */
    public String price;
    /**
     * 价格单位Id
     */
    public String priceQuotationId;
    /**
     * 价格单位
     */
    public String priceQuotationName;
    /**
     * 提货日期
     */
    public String deliveryDate;
    /**
     * 交货地点
     */
    public String deliveryPlace;
    /**
     * 总数量
     */
    public String quantity;
    /**
     * 总数量单位Id
     */
    public String quantityUnitId;
    /**
     * 总数量单位名称
     */
    public String quantityUnitName;
    /**
     * 创建人
     */
    public String createUser;
    /**
     * 修改人
     */
    public String updateUser;
    /**
     * 创建时间
     */
    public String createDate;
    /**
     * 商品名称
     */
    public String commodityName;
    /**
     * 修改时间
     */
    public String updateDate;
    /**
     * 商品属性
     */
    public List<Property> property;
    /**
     * 仓库id
     */
    public String wareHouseId;
    /**
     * 是否需要发布保证金
     */
    public String isPublishDeposit;
    /**
     * 是否需要回应保证金(0:否;1:是)
     */
    public String isResponseDeposit;
    /**
     * 发布方保证金
     */
    public String publishDeposit;
    /**
     * 应答方保证金
     */
    public String responseDeposit;
    /**
     * 保证金金额
     */
    public String depositAmount;
    /**
     * 佣金ID
     */
    public String commissionId;
    /**
     * 佣金名称
     */
    public String commissionName;
    /**
     * 发布方保证金ID
     */
    public String publishDepositId;
    /**
     * 发布方保证金
     */
    public String publishDepositName;
    /**
     * 回应方保证金ID
     */
    public String responseDepositId;
    /**
     * 回应方保证金名称
     */
    public String responseDepositName;
    /**
     * 剩余时间
     */
    public String remainTime;
    /**
     * 标准
     */
    public List<ReferencePrice> intentionReferencePriceVO;
    /**
     * 标准主键
     */
    public String referencePriceId;
    /**
     * 标准
     */
    public String referencePriceName;

    /**
     * 加价梯度
     */
    public String markupGradient;
    /**
     * 数量梯度
     */
    public String additiveGradient;
    /**
     * 有效天数
     */
    public String validPeriods;
    /**
     * 联系方式
     */
    public String people;
    public String remarks;
    public String link;
    /**
     * 标题
     */
    public String title;
    /**
     * 买方承担经纪费
     */
    public String buyerPoundage;
    /**
     * 卖方承担经纪费
     */
    public String sellerPoundage;
    /**
     * 提货结束日期
     */
    public String deliveryEndDate;
    /**
     * 联系方式2
     */
    public String contractMobile;
    /**
     * 交货地点Id
     */
    public String deliveryId;
    /**
     * 交货地点
     */
    public String deliveryName;
    /**
     * 报价详情
     */
    public String content;
    /**
     * 类目
     */
    public String trade;
    /**
     * 品类
     */
    public String category;
    /**
     * 联系人名字
     */
    public String memberName;
    /**
     * 返佣方
     */
    public String commissionType;
    /**
     * 剩余数量
     */
    public String surplusQuantity;
    /**
     * minOrderQuantity and splitFlag mirror the split rules of BLDZIntentionBean and are kept as
     * strings.
     */
    public String minOrderQuantity;
    public String splitFlag;
    /**
     * 交货仓库
     */
    public List<DeliveryPlace> deliveryPlaceList;
    /**
     * 意向
     */
    public String intentions;
    /**
     * 已售数量
     */
    public String saleQuantity;

    /**
     * 出价历史信息
     */
    public List<BLDZIntentionHistoryBean> priceHistoryList;
    /**
     * 出价提示信息
     */
    public ResponseCopy responseCopy;
    /**
     * 是否接受替代品
     */
    public String accept;
    /**
     * Publisher name, picture URL and level for display, together with intentionType, all as plain
     * strings.
     */
    public String publisherName;
    public String publisherUrl;
    public String publisherLevel;
    public String intentionType;


    /**
     * Declared static, so it can be created without an outer bean, as in new
     * BLDZIntentionDetailBean.ReferencePrice(). Several entries can be listed in
     * intentionReferencePriceVO, while referencePriceId and referencePriceName hold a single
     * choice.
     */
    public static class ReferencePrice {
        /**
         * 标准主键
         */
        public String referencePriceId;
        /**
         * 标准
         */
        public String referencePriceName;
        /**
         * 价格或升贴水
         */
        public String price;
    }

    /**
     * Inner class, so entries are created as bean.new DeliveryPlace(); it has the same shape as
     * the DeliveryPlace nested in BLDZGenerateOrdersBean.Intention but is a distinct type.
     */
    public class DeliveryPlace {
        /**
         * 交货地点名称
         */
        public String warehouseName;
        /**
         * 交货地点详细信息
         */
        public String deliveryName;

    }

    /**
     * Inner class holding one attribute as text; it is distinct from the Property types of other
     * beans even though the fields match, so lists cannot be shared between them without copying.
     */
    public class Property {
        /**
         * 属性名称
         */
        public String propertyName;
        /**
         * 属性值
         */
        public String propertyValue;

    }

    /**
     * Inner class for the latest response shown with the intention: its id, price, quantity,
     * validity and remaining time, each as a string.
     */
    public class ResponseCopy {
        /**
         * 应答主键
         */
        public String responseId;
        /**
         * 价格
         */
        public String price;
        /**
         * 数量
         */
        public String quantity;
        /**
         * 有效日期
         */
        public String validPeriod;
        /**
         * 剩余时间
         */
        public String remainTime;
    }

}
