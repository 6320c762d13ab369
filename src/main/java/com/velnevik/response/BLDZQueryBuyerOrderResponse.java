/*
 * Base response whose data field is an ArrayList of mine order beans for the buyer side.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZMineOrderBean;

import java.util.ArrayList;

/**
 * 购买方订单列表
 *
 */
public class BLDZQueryBuyerOrderResponse extends BLDZBaseResponse {
	public ArrayList<BLDZMineOrderBean> data;
}
