/*
 * Carries a base response whose data field holds a list of BLDZCustomerBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZCustomerBean;

import java.util.List;

public class BLDZGetCustomerListResponse extends BLDZBaseResponse {
	public List<BLDZCustomerBean> data;
}
