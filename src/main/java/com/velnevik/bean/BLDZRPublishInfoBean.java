/*
 * Holds one record's details as public fields and renders them through toString for logging;
 * totalAmount, totalQuantity and unitPrice are doubles, and every other field is text.
 */
package com.velnevik.bean;

/**
 * 功能描述：拼团详情
 **/
public class BLDZRPublishInfoBean {

    public String bond;
    public String deliveryCity;
    public String deliveryModeDesc;
    public String hideFlag;
    public String paymentModeDesc;
    public String paymentType;
    public String productName;
    public String propertyStr;
    public String publishId;
    public String sysDate;
    /**
     * Because this is a double, toString shows it in Double.toString form: 1500 prints as
     * '1500.0', and 10000000 prints as '1.0E7'.
     */
    public double totalAmount;
    public String totalAmountUpper;
    public double totalQuantity;
    public double unitPrice;
    public String weightUnitDesc;
    public String dayOfLimitation;
    public String hourOfLimitation;

    @Override
    public String toString() {
        // Builds the text by string concatenation, so a null field shows as null. dayOfLimitation
        // and hourOfLimitation do not appear in the output.
        return "BLDZRPublishInfoBean{" +
                "bond=" + bond +
                ", deliveryCity='" + deliveryCity + '\'' +
                ", deliveryModeDesc='" + deliveryModeDesc + '\'' +
                ", hideFlag='" + hideFlag + '\'' +
                ", paymentModeDesc='" + paymentModeDesc + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", productName='" + productName + '\'' +
                ", propertyStr='" + propertyStr + '\'' +
                ", publishId='" + publishId + '\'' +
                ", sysDate='" + sysDate + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", totalAmountUpper='" + totalAmountUpper + '\'' +
                ", totalQuantity='" + totalQuantity + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                ", weightUnitDesc='" + weightUnitDesc + '\'' +
                '}';
    }
}
