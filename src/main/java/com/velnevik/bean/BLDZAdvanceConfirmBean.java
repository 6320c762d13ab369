package com.velnevik.bean;

import java.util.ArrayList;

/**
 * 提前购货确认 buy
 * 
 */
public class BLDZAdvanceConfirmBean {
	
	/**
	 * All amounts, dates and flags are held as strings and are not parsed here, so callers must
	 * convert them. invoiceHeadInfo holds BLDZMyInoviceItem items, not
	 * BLDZBuyerInvoiceHeadInfoBean. This bean is not Serializable.
	 */
	public String totalAmount;//	合计金额	String	大写
	public String deliveryModeDesc;//	交货方式描述	String	大写
	public ArrayList<BLDZMyInoviceItem> invoiceHeadInfo;//	发票信息
	public String totalAmountUpper;//	合计金额	String
	public String paymentTypeDesc;//	付款类型描述	String	大写
	public String deliveryCity;//	配送市	String	大写
	public String sysDate;//	系统时间	大写
	public String paymentMode;//	付款方式	String	大写
	public String deliveryDate;//	交货时间	大写
	public String payAssignListStr;//	列表数据动态参数串	String	大写
	public ArrayList<BLDZDispatchProvinceBean> dispatchProvinceList;//	配送地址列表	Array	大写
	public String weightUnitDesc;//	计重单位	String	大写
	public BLDZSellerBuyBean sellerInfo;//	卖家信息
	public String shoppingMId;//	购物主表ID	String	大写
	public String hideFlag;//	隐藏标示	String	大写
	public ArrayList<BLDZShoppingDBean> shoppingDList;//	购物明细实体结合	Array	大写
	public String paymentModeDesc;//	付款方式描述	String	大写
	public ArrayList<BLDZRPublishDeliveryBean> publishDeliveryList;//	发布配送关联列表	Array
	public String deliveryMode;//	交货方式	String	大写
	public BLDZSellerBuyBean buyerInfo;//	买家信息
	public String serviceFee;//	服务费	String	大写
	public String publishBondFlag;//	发布保证金标示	String	大写
	public String bond;//	保证金	String	大写
	public String ext4;//ext4	String	大写
	public String paymentType;//	付款类型	String	大写
	public String publishId;//	发布ID	String	大写	

}
