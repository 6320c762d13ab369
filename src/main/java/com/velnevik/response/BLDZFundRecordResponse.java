/*
 * Carries a base response whose data field holds one BLDZFundRecordBean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZFundRecordBean;

public class BLDZFundRecordResponse extends BLDZBaseResponse {
	public BLDZFundRecordBean data;
}
