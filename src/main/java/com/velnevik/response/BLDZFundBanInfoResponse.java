/*
 * Carries a base response whose data field holds a list of BLDZFundBankInfoBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZFundBankInfoBean;

import java.util.List;

public class BLDZFundBanInfoResponse extends BLDZBaseResponse {
	public List<BLDZFundBankInfoBean> data;
}
