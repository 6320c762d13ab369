/*
 * Carries order-confirmation data as public fields: buyer and seller details, payment, delivery
 * and invoice settings, totals, and lists of line items and invoice heads. Its only logic is
 * toString, which builds a readable dump of the fields. BLDZOrderConfirmUpdateBean has nearly the
 * same fields, but it holds a single invoice head and adds publishInfo.
 */
package com.velnevik.bean;

import java.util.ArrayList;

//订单确认

public class BLDZOrderConfirmBean {
    /**
     * Buyer and seller have the same BLDZSellerBuyBean type, so only the field that holds each one
     * tells them apart.
     */
    public BLDZSellerBuyBean buyerInfo;
    public BLDZSellerBuyBean sellerInfo;
    public String accountModeDesc;//账期模式
    public String billLimitation;//账期
    public String bond;//保证金
    public String bondInfo;//保证金提示
    public String publishBondFlag;
    public String paymentType;//支付方式
    public String serviceFee;//服务费
    public String deliveryDate;//交货日期
    public String deliveryMode;//提货方式
    public String deliveryModeDesc;//提货方式名称
    public String ext1;
    public String hideFlag;
    public String invoiceEndDate;//发票邮寄最晚日期
    public String paymentEndDate;//付款最晚日期
    public String paymentLimitation;//付款期限
    public String paymentMode;//账期模式
    public String paymentModeDesc;//账期模式名称
    public String totalAmount;//订单总额
    public String totalAmountUpper;//订单总额大写
    public String totalQuantity;//订单总量
    public String tradeType;//交易类型
    public String deliveryCity;
    public String weightUnitDesc;

    public ArrayList<BLDZShoppingDBean> shoppingDList;
    /**
     * This is a list of invoice heads, whereas BLDZOrderConfirmUpdateBean holds just one
     * BLDZMyInoviceItem.
     */
    public ArrayList<BLDZMyInoviceItem> invoiceHeadInfo;

    @Override
    public String toString() {
        // String fields print wrapped in single quotes, while nested beans and lists print through
        // their own toString, so totalAmount "100" with a null buyerInfo gives totalAmount='100'
        // and buyerInfo=null. Fields are listed by hand here, so a new field shows up only once it
        // is added to this chain.
        return "BLDZOrderConfirmBean{" +
                "accountModeDesc='" + accountModeDesc + '\'' +
                ", billLimitation='" + billLimitation + '\'' +
                ", bond='" + bond + '\'' +
                ", bondInfo='" + bondInfo + '\'' +
                ", publishBondFlag='" + publishBondFlag + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", serviceFee='" + serviceFee + '\'' +
                ", deliveryDate='" + deliveryDate + '\'' +
                ", deliveryMode='" + deliveryMode + '\'' +
                ", deliveryModeDesc='" + deliveryModeDesc + '\'' +
                ", ext1='" + ext1 + '\'' +
                ", hideFlag='" + hideFlag + '\'' +
                ", invoiceEndDate='" + invoiceEndDate + '\'' +
                ", paymentEndDate='" + paymentEndDate + '\'' +
                ", paymentLimitation='" + paymentLimitation + '\'' +
                ", paymentMode='" + paymentMode + '\'' +
                ", paymentModeDesc='" + paymentModeDesc + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", totalAmountUpper='" + totalAmountUpper + '\'' +
                ", totalQuantity='" + totalQuantity + '\'' +
                ", tradeType='" + tradeType + '\'' +
                ", buyerInfo=" + buyerInfo +
                ", sellerInfo=" + sellerInfo +
                ", shoppingDList=" + shoppingDList +
                ", invoiceHeadInfo=" + invoiceHeadInfo +
                ", weightUnitDesc='" + weightUnitDesc + '\'' +
                '}';
    }
}
