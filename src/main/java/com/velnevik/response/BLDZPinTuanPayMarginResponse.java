/*
 * Base response whose data field carries one PinTuan margin payment bean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZPinTuanPayMarginBean;

/**
 * 支付保证金返回值.
 */
public class BLDZPinTuanPayMarginResponse extends BLDZBaseResponse {
	public BLDZPinTuanPayMarginBean data;
}
