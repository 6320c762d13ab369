/*
 * Extends the base response with data as one BLDZSubmitOrderBean object.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZSubmitOrderBean;

/**
 * 席单提交
 */
public class BLDZSubmitOrderResponse extends BLDZBaseResponse{

    public BLDZSubmitOrderBean data;
}
