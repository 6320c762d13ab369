/*
 * Extends the base response with data as one BLDZSaveBuyerBean object.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZSaveBuyerBean;

/**
 * 获取当前用户的绑定
 */
public class BLDZSaveBuyerResponse extends BLDZBaseResponse{

    public BLDZSaveBuyerBean data;
}
