/*
 * Holds one buy or sell intention as published: parties, commodity and category, pricing and
 * quotation type, quantity with unit, split and minimum-order rules, delivery place, deposits,
 * commission, validity, audit fields and two extension slots. Nearly every value is a String, so
 * callers must parse numbers, flags and dates themselves. It also links to a property category
 * object, its property list and the matching broker fee rule.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class implements Serializable, Java serialization of an instance also writes
 * propertyCategoryVo, the elements of propertyNameList and intentionRuleVO; their runtime classes
 * must be serializable too, or writing throws NotSerializableException.
 */
public class BLDZIntentionBean implements Serializable {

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
		 * 编号
		 */
		public String responseNumber;

		/**
		 * 估计值
		 */
		public String confirmationNumber;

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
		 * 剩余时间
		 */
		public String remainTime;

		/**
		 * 其它条件
		 */
		public String remarks;

		/**
		 * 交货仓库编号
		 */
		public String wareHouseId;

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
		 * 佣金ID
		 */
		public String commissionId;

		/**
		 * 佣金名称
		 */
		public String commissionName;

		/**
		 * 应答保证金ID
		 */
		public String responseDepositId;

		/**
		 * 应答保证金名称
		 */
		public String responseDepositName;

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
		 * 扩展字段
		 */
		public String ext1;

		/**
		 * 扩展字段
		 */
		public String ext2;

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
		 * 品类ID
		 */
		public String categoryId;
	/**
	 * 重要属性值
	 */
	public String importantPropertyValue;
		/**
		 * 对应的商品属性分类列表
		 */
		public BLDZSeletionGoodsItem propertyCategoryVo;
		/**
		 * The elements use the Property type nested in BLDZSeletionGoodsItem, so this list shares
		 * its entry type with that item class instead of defining its own.
		 */
		public List<BLDZSeletionGoodsItem.Property> propertyNameList;
	
		/**
		 * 相互对应的经纪费规则
		 */
		public BLDZTradeInfoBean intentionRuleVO;

		public String indeterminateNumber;

		/**
		 * 产品名称
		 */
		public String productName;

		/**
		 * 标准主键
		 */
		public String referencePriceId;

		/**
		 * 标准
		 */
		public String referencePriceName;
    /**
     * The no-argument constructor sets nothing, so every field starts as null until assigned.
     */
    public BLDZIntentionBean() {
    }

}
