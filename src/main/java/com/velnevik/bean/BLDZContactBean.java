/*
 * Holds one contact person, with a company id and two separate company name fields.
 */
package com.velnevik.bean;

public class BLDZContactBean {

    public String contactId;
    /** 公司id*/
    public String memberId;
    public String contactEmail;
    public String contactName;
    public String contactMobile;
    /** 公司名称*/
    public String memberName;
    /** 联系人公司名*/
    public String contactMemberName;
}
