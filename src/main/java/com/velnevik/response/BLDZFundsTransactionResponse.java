/*
 * Carries a base response whose data field holds one BLDZFundsTransactionBean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZFundsTransactionBean;

public class BLDZFundsTransactionResponse extends BLDZBaseResponse {
	public BLDZFundsTransactionBean data;
}
