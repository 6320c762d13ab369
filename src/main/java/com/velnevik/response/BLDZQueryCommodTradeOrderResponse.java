/*
 * Base response whose data field carries one commod trade order bean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZQueryCommodTradeOrderBean;

/**
 * 供应方订单详情
 *
 */
public class BLDZQueryCommodTradeOrderResponse extends BLDZBaseResponse {
	public BLDZQueryCommodTradeOrderBean data;
}
