/*
 * Base response whose data field carries one quote detail bean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZQuoteDetailBean;

/**
 * 报价详情返回.
 */
public class BLDZQuoteDetailResponse extends BLDZBaseResponse {
	public BLDZQuoteDetailBean data;
}
