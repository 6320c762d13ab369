package com.velnevik.bean;

import java.io.Serializable;

/**
 * 银行卡信息实体
 *
 */
public class BLDZBankCardInfoBean implements Serializable{
	/** 主键 */
	public String id;
	/** 银行ID */
	public String bankId;
	/** 银行卡号 */
	public String bankAccountno;
	/** 开户行名称 */
	public String bankDeposit;
	/** 开户行号 */
	public String bankDepositCode;
	/** 开户户名  */
	public String bankHousehould;
	/** 是否对公 */
	public String isPersonal;
	/** 账户类型 */
	public String bankType;
	/** 账户状态 */
	public String status;
	/** 数据可用状态标识 */
	public String aliveFlag;
	/** 创建类型 */
	public String bizId;
	/** 市场ID */
	public String marketId;
	/** 语言版本标识 */
	public String langVer;
	/** 备注  */
	public String remark;
	/** 修改者ID */
	public String modifyId;
	/** 卡样式的图片地址  */
	public String iconUrl;
	/** 卡样式颜色值  */
	public String colourValue;
}
