package com.velnevik.bean;

import java.io.Serializable;

/**
 * 银行卡类型面实体
 *
 */
public class BLDZBankCardTypeBean implements Serializable{
	/** 银行CODE */
	public String bankCode;
	/** 银行名称 */
	public String bankName;
	/** 卡样式的图片地址  */
	public String iconUrl;
	/** 卡样式颜色值  */
	public String colourValue;
}
