package com.velnevik.bean;

import java.util.List;

/**
 * 买家信息   buy
 */
public class BLDZBuyerInfoBean {
	
	/**
	 * This bean is not Serializable, though several of the types it holds are.
	 */
	public List<BLDZBuyerAccountModeListBean> accountModeList;//	结算方式列表	Array	大写   
	public List<BLDZBuyerexpiryModeResultBean> expiryModeResult;//	付款期限方式回填	Array	大写
	public List<BLDZBuyerInvoiceHeadInfoBean> invoiceHeadInfo;//	发票信息	Array		大写
	public List<BLDZPaymentLimtationBean> paymentLimtation;//	付款时间限定	Array	大写
	public List<BLDZBuyerPremiumAndDiscountListBean> premiumAndDiscountList;//	升贴水列表	Array	大写
	public List<BLDZBuyerPriceModeListBean> priceModeList;//	作价方式列表	Array	大写
	public BLDZBuyerProductInfoBean productInfo;//	商品信息	大写
	public List<BLDZBuyerPropertyListBean> propertyList;//	商品信息	Array	大写
	public BLDZPublishInfoBean publishInfo;//	发布信息	大写
	public List<BLDZBuyerweightUnitListBean> weightUnitList;//	买家计重单位列表	Array	大写
	
	 //付款期限   buy
	public class BLDZPaymentLimtationBean {
		/**
		 * Non-static inner class, so instances need an enclosing BLDZBuyerInfoBean. Both limits
		 * are strings.
		 */
		public String hourOfLimitation;//	小时期限	String	买家限定
		public String dayOfLimitation;//	天期限	String	买家限定
	}
}
