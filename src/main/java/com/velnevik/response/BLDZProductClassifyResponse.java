/*
 * Base response whose data field is a list of goods classify beans.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZGoodsClassifyBean;

import java.util.List;

/**
 * 商品分类返回实体类.
 */
public class BLDZProductClassifyResponse extends BLDZBaseResponse {
	public List<BLDZGoodsClassifyBean> data;
}
