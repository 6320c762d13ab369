package com.velnevik.bean;

import java.io.Serializable;

/**
 * 买家信息   buy
 */
public class BLDZBuyerInvoiceHeadInfoBean implements Serializable{
    public String id ;
	 //发票抬头   buy
	public String invoiceHead;//	String	买家限定
    /**
     * invoiceTle and invoiceHead are separate fields; neither one is derived from the other.
     */
    public String invoiceTle;//	String	发布抬头
    public String invoiceTaxpayerNo;//	String	纳税人识别号
    public String invoiceAddress;//	String	地址
    public String invoiceBank;//	String	开户银行
    public String invoiceBankNo;//	String	银行账号
}
