package com.velnevik.bean;

import java.io.Serializable;

/**
 * One invoice header with its mailing details. Every field is text, including id and status.
 */
public class BLDZMyInoviceItem implements Serializable {

    public String invoiceHead;// 发票抬头
    public String invoiceType;// 发票类型
    public String invoiceBank;// 开户行
    public String invoiceBankNo;// 银行帐号
    public String invoiceTaxpayerNo;//纳税人识别号
    public String remark;// 备注
    public String invoiceTle;// 电话（增值税发票）
    public String invoiceProvince;//省份
    public String id;
    public String invoiceCity;
    public String invoiceArea;
    public String invoiceAddress;// 详细地址（增值税发票）
    public String isPersonal;// 是否个人
    public String mailTo;// 收货人
    public String mailTel;// 电话
    public String mailAddress;// 详细地址
    public String mailFlag;// 邮寄状态
    public String mailZipCode;// 邮编
    public String status;
}
