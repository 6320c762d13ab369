/*
 * Serializable record of six public text fields describing one member and its contact.
 */
package com.velnevik.bean;

import java.io.Serializable;

/**
 * 功能描述：选择客户数据
 **/
public class BLDZSelectCustomerBean implements Serializable   {

    public String memberCode;
    public String memberId;
    public String memberName;
    public String conMobile;
    public String conName;
    public String logoUrl;

}
