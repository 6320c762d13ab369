/*
 * Base response whose data field is a list of quote list beans.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZQuoteList;

import java.util.List;

/**
 * 响意图详情查询
 * 
 */
public class BLDZQueryResponseDetailIntentionAndPriceResponse extends BLDZBaseResponse {

	public List<BLDZQuoteList> data;
}
