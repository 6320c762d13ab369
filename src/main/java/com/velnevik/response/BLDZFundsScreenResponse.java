/*
 * Carries a base response whose data field holds one BLDZFundsScreenBean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZFundsScreenBean;

public class BLDZFundsScreenResponse extends BLDZBaseResponse {
	public BLDZFundsScreenBean data;
}
