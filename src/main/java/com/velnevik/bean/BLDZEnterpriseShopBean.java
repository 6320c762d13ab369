/*
 * Holds a company shop's display and contact details as flat strings. These include followNumber
 * and both dates, which BLDZEnterpriseShopMemberBean holds as int and long.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZEnterpriseShopBean implements Serializable{
 public String templateName;
 public String memberName;
 public String marketId;
 public String shopLogo;
 public String domainName;
 public String createUser;
 public String updateDate;
 public String storeRemark;
 public String followNumber;
 public String storeId;
 public String useType;
 public String registerAddress;
 public String businessScope;
 public String updateUser;
 public String langVersion;
 public String aliveFlag;
 public String contactTel;
 public String memberId;
 public String storeName;
 public String contactName;
 public String createDate;
 public String templateId;
}
