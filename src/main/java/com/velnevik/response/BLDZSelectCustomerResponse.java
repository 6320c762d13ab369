/*
 * Extends the base response with data as one BLDZSelectCustomerBean object.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZSelectCustomerBean;

/**
 *  选择商品报价
 *
 */
public class BLDZSelectCustomerResponse extends BLDZBaseResponse{

    public BLDZSelectCustomerBean data;

}
