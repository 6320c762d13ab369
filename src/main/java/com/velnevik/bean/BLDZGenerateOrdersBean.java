/*
 * Carries the details of a concluded trade as one object: top-level strings for timing, payment,
 * deposit, commission, delivery and the agreement link, plus nested objects for the product,
 * buyer, seller, broker and the originating intention. Every scalar is a String, including
 * weights, prices and amounts, so any arithmetic needs parsing by the caller, and a value that is
 * never set stays null. The class has no methods and only holds data. Its nested types are inner
 * (non-static) classes, so each one can only be created through an existing outer instance, as in
 * outer.new ProductVO().
 */
package com.velnevik.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Buyer name and contact fields exist both here and inside BuyerInfoVO, and nothing in this class
 * links the two, so setting one copy leaves the other unchanged. The deposit, commission and
 * delivery fields here sit alongside same-named fields in Intention and are likewise independent.
 */
public class BLDZGenerateOrdersBean {

    /**
     * 交易成交时间
     */
    public String transactionTime;

    /**
     * 买家名称
     */
    public String buyerMemberName;

    /**
     * 报价信息<br>
     * 1:卖家、2:买家
     */
    public String sellerOrBuyer;

    /**
     * 支付方式ID
     */
    public String payType;

    /**
     * 应答单id
     */
    public String responseId;

    /**
     * 应答状态
     */
    public String responseStatus;

    /**
     * 买方联系人
     */
    public String buyerContractName;

    /**
     * 买方联系手机
     */
    public String buyerContractMobile;

    /**
     * 买方邮箱
     */
    public String buyerContractEmall;

    /**
     * 是否抽佣
     */
    public String isCommission;

    /**
     * 抽佣方
     */
    public String commissionType;

    /**
     * 是否交保证金
     */
    public String isPublishDeposit;

    /**
     * 是否交保证金
     */
    public String isResponseDeposit;

    /**
     * 意向代码
     */
    public String intentionCode;

    /**
     * 交货仓库
     */
    public String warehouse;

    /**
     * 会员ID
     */
    public String memberId;

    /**
     * 提货日期开始
     */
    public String deliveryDate;

    /**
     * 提货日期结束
     */
    public String deliveryEndDate;

    /**
     * 成交重量
     */
    public String repertory;

    /**
     * 价格金额
     */
    public String priceAmount;

    /**
     * 保证金金额
     */
    public String depositAmount;

    /**
     * 保证金
     */
    public String depositAmountSellerBuyer;

    /**
     * 成交价格
     */
    public String dealPrice;

    /**
     * 交货地点
     */
    public String deliveryPlace;

    /**
     * 佣金金额
     */
    public String commissionAmounts;

    /**
     * 交货地址
     */
    public String deliveryAddress;

    /**
     * 出价状态
     */
    public String bidStatus;

    /**
     * 买卖双方合同地址
     */
    public String agreementUrl;

    /**
     * 支付方式列表
     */
    public ArrayList<BLDZPayTypeBean> payTypeList;

    /**
     * 交易商品产品信息
     */
    public ProductVO intProductVO;

    /**
     * Product part of the trade; as an inner class it keeps a hidden reference to the enclosing
     * order bean. propertyList is null until set, so code that iterates it must check for null
     * first.
     */
    public class ProductVO {
        /**
         * 产品Id
         */
        public String productId;
        /**
         * 品类Id
         */
        public String category;

        /**
         * 品牌
         */
        public String trade;

        /**
         * 品类属性
         */
        public List<Property> propertyList;

        /**
         * One attribute name/value pair, both kept as text; it is nested two levels deep, so
         * creating one needs a ProductVO instance, which in turn needs the outer bean.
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
    }


    /**
     * 买方信息
     */
    public BuyerInfoVO intBuyerInfoVO;

    /**
     * Buyer contact block mirroring the buyer fields of the outer bean, with the same field names.
     */
    public class BuyerInfoVO {
        /**
         * 买方名称
         */
        public String buyerMemberName;
        /**
         * 联系人
         */
        public String buyerContractName;

        /**
         * 手机
         */
        public String buyerContractMobile;

        /**
         * 邮箱
         */
        public String buyerContractEmall;
    }

    /**
     * 卖方信息
     */
    public SellerInfoVO intSellerInfoVO;

    /**
     * Seller contact block; unlike the buyer block, its contact fields are named memberName and
     * telephone, while the e-mail field keeps the buyer-style name buyerContractEmall.
     */
    public class SellerInfoVO {
        /**
         * 卖方名称
         */
        public String sellerMemberName;
        /**
         * 联系人
         */
        public String memberName;
        /**
         * 联系电话
         */
        public String telephone;
        /**
         * 邮箱
         */
        public String buyerContractEmall;

    }

    /**
     * 经纪人信息
     */
    public BrokerVO intBrokerVO;

    /**
     * Broker block with only a contact name and a mobile number; no broker identifier is carried.
     */
    public class BrokerVO {
        /**
         * 联系人
         */
        public String brokerMemberName;
        /**
         * 手机
         */
        public String brokerContractMobile;

    }


    /**
     * 买卖意向
     */
    public Intention intentionVO;

    /**
     * Snapshot of the intention the trade came from, with quantities, gradients, deposits,
     * commission and audit fields, all as strings. Several fields repeat outer ones under the same
     * name, such as intentionCode, deliveryDate, deliveryPlace and depositAmount, and this code
     * does not keep the two copies in step. deliveryPlaceList is null until assigned.
     */
    public class Intention {
        /**
         * 意向主键
         */
        public String intentionId;
        /**
         * 买卖关系
         */
        public String intentionSource;

        /**
         * 商品类型
         */
        public String intentionType;

        /**
         * 意向代码
         */
        public String intentionCode;

        /**
         * 买方/卖方ID
         */
        public String memberId;

        /**
         * 商品ID
         */
        public String commodityId;

        /**
         * 状态码
         */
        public String intentionStatus;

        /**
         * 状态细节
         */
        public String statusDetails;

        /**
         * 有效日期
         */
        public String validPeriod;

        /**
         * 买方承担经纪费
         */
        public String buyerPoundage;

        /**
         * 卖方承担经纪费
         */
        public String sellerPoundage;

        /**
         * 返佣方
         */
        public String commissionType;

        /**
         * 编号
         */
        public String responseNumber;

        /**
         * 估计值
         */
        public String confirmationNumber;

        /**
         * 报价
         */
        public String priceQuotation;

        /**
         * 价格类型ID
         */
        public String priceQuotationId;

        /**
         * 价格类型
         */
        public String priceQuotationName;

        /**
         * 商品类型
         */
        public String commoditySource;

        /**
         * 商品名称
         */
        public String commodityName;

        /**
         * 存在标志
         */
        public String aliveFlag;

        /**
         * 提货日期
         */
        public String deliveryDate;

        /**
         * 交货地点
         */
        public String deliveryPlace;

        /**
         * 成交总重量
         */
        public String saleQuantity;

        /**
         * 加价梯度
         */
        public String markupGradient;

        /**
         * 数量梯度
         */
        public String additiveGradient;

        /**
         * 其它条件
         */
        public String remarks;

        /**
         * 价格
         */
        public String price;

        /**
         * 总数量
         */
        public String quantity;

        /**
         * 总数量单位
         */
        public String quantityUnitId;

        /**
         * 总数量单位名称
         */
        public String quantityUnitName;

        /**
         * 是否拆分
         */
        public String splitFlag;

        /**
         * 起订量
         */
        public String minOrderQuantity;

        /**
         * 是否含有关键字
         */
        public String keywordsStr;

        /**
         * 佣金值
         */
        public String commissionValue;

        /**
         * 交货地点Id
         */
        public String deliveryId;

        /**
         * 交货地点名称
         */
        public String deliveryName;

        /**
         * 应答人
         */
        public String responsePerson;

        /**
         * 是否缴纳保证金
         */
        public String isPublishDeposit;

        /**
         * 是否缴纳应答保证金
         */
        public String isResponseDeposit;

        /**
         * 发布保证金
         */
        public String publishDeposit;

        /**
         * 应答保证金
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
         * 发布保证金ID
         */
        public String publishDepositId;

        /**
         * 发布保证金名称
         */
        public String publishDepositName;

        /**
         * 标准主键
         */
        public String referencePriceId;

        /**
         * 标准
         */
        public String referencePriceName;

        /**
         * 语言版本
         */
        public String langVersion;

        /**
         * 是否接受替代品
         */
        public String accept;

        /**
         * 联系人电话
         */
        public String contractMobile;

        /**
         * 创建时间
         */
        public String createDate;

        /**
         * 创建人
         */
        public String createUser;

        /**
         * 修改时间
         */
        public String updateDate;

        /**
         * 修改人
         */
        public String updateUser;

        /**
         * 交货仓库
         */
        public List<DeliveryPlace> deliveryPlaceList;

        /**
         * Warehouse entry for the intention; as an inner class of Intention, creating one requires
         * an Intention instance, which itself requires the outer order bean.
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


    }

}
