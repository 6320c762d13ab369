/*
 * Carries a base response whose data field holds a list of BLDZFundSearchBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZFundSearchBean;

import java.util.List;

public class BLDZFundSearchResponse extends BLDZBaseResponse {
	public List<BLDZFundSearchBean>data;
}
