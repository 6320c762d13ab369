/*
 * Extends the base response with data as one BLDZGoodsTypeBean object.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZGoodsTypeBean;

/**
 * 获取资源申请类型
 */
public class BLDZSearchResourceTypeResponse extends BLDZBaseResponse{

    public BLDZGoodsTypeBean data;
}
