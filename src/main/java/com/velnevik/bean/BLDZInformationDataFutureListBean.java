/*
 * Holds one futures quote row: open, high, low, last, bid, ask, settlement and pre-settlement
 * prices, volume, open interest, change percentage and a K-line chart URL, all as strings.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZInformationDataFutureListBean implements Serializable {
	public String volume;
	public String high;
	public String preSettlePrice;
	public String lastPrice;
	public String openInterest;
	public String tradingDay;
	public String dfName;
	public String settlementPrice;
	public String dfOpen;
	public String bidPrice;
	public String preSettlementPrice;
	public String low;
	public String askPrice;
	public String riseFallPer;
	public String kLineUrl;

	public BLDZInformationDataFutureListBean() {
	}
}
