/*
 * Base response whose data field is a list of response output beans.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZResponseOutPutBean;

import java.util.List;

/**
 * 报价撮合交易 响应
 * 
 */
public class BLDZQueryResponseIntentionAndPriceandTradingResponse extends BLDZBaseResponse {
	public List<BLDZResponseOutPutBean> data;
}
