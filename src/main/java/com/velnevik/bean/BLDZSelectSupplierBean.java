/*
 * Has the same six fields as BLDZSelectCustomerBean, yet the two types are unrelated, so neither
 * can be passed as the other.
 */
package com.velnevik.bean;

import java.io.Serializable;

/**
 * 功能描述：选择供应商
 **/
public class BLDZSelectSupplierBean implements Serializable {

    public String memberCode;
    public String memberId;
    public String memberName;
    public String conMobile;
    public String conName;
    public String logoUrl;

}
