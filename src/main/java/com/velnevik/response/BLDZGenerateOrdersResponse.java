/*
 * Carries a base response whose data field holds one BLDZGenerateOrdersBean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZGenerateOrdersBean;

public class BLDZGenerateOrdersResponse extends BLDZBaseResponse {
	public BLDZGenerateOrdersBean data;
}
