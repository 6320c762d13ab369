/*
 * Base response whose data field is a list of goods attribute layout beans.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZGoodsAttributesLayoutBean;

import java.util.List;

/**
 * 商品属性返回实体类.
 */
public class BLDZProductAttributesResponse extends BLDZBaseResponse {
	public List<BLDZGoodsAttributesLayoutBean> data;
}
