/*
 * Four public text fields, each null until set.
 */
package com.velnevik.bean;

/**
 * 功能描述：发布卖/买
 */
public class BLDZSellerBuyBean {

    public String empName;
    public String regAddress;
    public String memberName;
    public String mobile;

}
