/*
 * Base response whose data field carries one release PinTuan money bean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZReleasePinTuanMoneyBean;

/**
 * 支付金额返回类.
 */
public class BLDZReleasePinTuanMoneyResponse extends BLDZBaseResponse {
	public BLDZReleasePinTuanMoneyBean data;
}
