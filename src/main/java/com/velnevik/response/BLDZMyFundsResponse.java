/*
 * Carries a base response whose data field holds a list of BLDZMyFundsBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZMyFundsBean;

import java.util.List;

public class BLDZMyFundsResponse extends BLDZBaseResponse {
	public List<BLDZMyFundsBean> data;
}
