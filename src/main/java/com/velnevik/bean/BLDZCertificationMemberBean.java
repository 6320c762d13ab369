/*
 * Holds a member certification record: identity, contact, referee, company type, location and
 * registration address, industry, status and six extension fields.
 */
package com.velnevik.bean;

import java.io.Serializable;

/**
 * 
 * 功能描述：证明信息实体
 *
 */
public class BLDZCertificationMemberBean implements Serializable{
	public String memberId;
	public String mainUserId;
	public String authType;
	public String conName;
	public String conMobile;
	public String refereeId;
	public String refereeName;
	public String entType;
	public String entTypeName;
	public String marketId;
	/**
	 * The only non-string field: a long that reads 0 until set, while every other field starts
	 * null.
	 */
	public long createDate;
	public String createUser;
	public String modifyId;
	public String judicialPerson;
	public String memberName;
	public String idcardNo;
	public String profession;
	public String position;
	public String langVer;
	/**
	 * extend1 to extend6 are free string slots with no meaning fixed here.
	 */
	public String extend1;
	public String extend2;
	public String extend3;
	public String extend4;
	public String extend5;
	public String extend6;
	public String memberCode;
	public String empName;
	public String loginName;
	public String memberNature;
	public String isDisable;
	public String status;
	public String personalNote;
	public String locationProvince;
	public String locationCity;
	public String locationArea;
	public String regProvince;
	public String regCity;
	public String regArea;
	public String regAddress;
	public String industry;
	public String industryName;
	public String modifyStatus;
	public String auditPrompt;
	public String companyName;
	public String aliveFlag;
}
