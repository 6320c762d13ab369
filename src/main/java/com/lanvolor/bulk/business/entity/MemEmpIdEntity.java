/*
 * Holds one employee account record as public fields without methods. Most fields are Strings and
 * createDate is a long, but many fields are typed Object. A value stored in an Object field keeps
 * its runtime type, so a reader must check that type before casting.
 */
package com.lanvolor.bulk.business.entity;

public class MemEmpIdEntity {

    public String codedPassword;
    public String email;
    public String empId;
    public String empName;
    public String enterpriseType;//1采购企业，2销售企业
    public String imgurl;
    public String isDisable;
    public long createDate;
    public String isPersonal;
    public String loginName;
    public String mobile;
    public String nickName;
    public String status;
    public String adminFlag;//是否是管理员标识，1是
    /**
     * memberId below is also Object, unlike the String memberId in the other entities here.
     */
    public Object erpCode;
    public Object locationArea;
    public Object locationCity;
    public Object locationProvince;
    public Object logoUrl;
    public Object memberId;
    public String memberName;
    public Object memberNameShort;
    public Object memberType;
    public Object needChgPwd;
    public Object regAddress;
    public Object regArea;
    public Object regCity;
    public Object regProvince;
    public Object lastPwdDate;
    public Object expireDate;
    public Object country;
    public String empPost;//员工岗位
    public String userId;
    public String memberCode;
    public Object roleTags;
    public Object mainUserId;
    public Object preferenceTags;
    public Object birthday;
    public String empCode;


}
