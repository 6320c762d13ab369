/*
 * Holds order-confirmation data as public fields, with toString as its only logic. Compared with
 * BLDZOrderConfirmBean, it adds publishInfo, holds one invoice head instead of a list, and has no
 * bondInfo, publishBondFlag, serviceFee or paymentType fields.
 */
package com.velnevik.bean;

import java.util.ArrayList;

//订单确认
public class BLDZOrderConfirmUpdateBean {
    public BLDZSellerBuyBean buyerInfo;
    public BLDZSellerBuyBean sellerInfo;
    public BLDZRPublishInfoBean publishInfo;
    public String accountModeDesc;//账期模式
    public String billLimitation;//账期
    public String bond;//保证金
    public String deliveryCity;
    public String deliveryDate;//交货日期
    public String invoiceEndDate;//发票邮寄最晚日期
    public String paymentEndDate;//付款最晚日期
    public String deliveryMode;//提货方式
    public String deliveryModeDesc;//提货方式描述
    public String ext1;
    public String hideFlag;
    public String paymentLimitation;//付款期限
    public String paymentMode;//账期模式
    public String weightUnitDesc;

    public String paymentModeDesc;//账期模式名称
    public String totalAmount;//订单总额
    public String totalAmountUpper;//订单总额大写
    public String totalQuantity;//订单总量
    public String tradeType;//交易类型

    public ArrayList<BLDZShoppingDBean> shoppingDList;
    /**
     * Holds a single invoice head rather than the list that BLDZOrderConfirmBean uses, so code
     * that moves data between the two beans must convert between one item and a list.
     */
    public BLDZMyInoviceItem invoiceHeadInfo;

    @Override
    public String toString() {
        // Builds the same style of dump as BLDZOrderConfirmBean: Strings in single quotes, and
        // nested beans and lists through their own toString. For example, deliveryCity "X" with an
        // empty shoppingDList prints deliveryCity='X' and shoppingDList=[]. A null String prints
        // as 'null'.
        return "BLDZOrderConfirmUpdateBean{" +
                "accountModeDesc='" + accountModeDesc + '\'' +
                ", billLimitation='" + billLimitation + '\'' +
                ", bond='" + bond + '\'' +
                ", deliveryCity='" + deliveryCity + '\'' +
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
