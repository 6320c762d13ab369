/*
 * Base response whose data field carries one discount info bean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZQueryDiscountInfoBean;

public class BLDZQueryDiscountInfoResponse extends BLDZBaseResponse {
	public BLDZQueryDiscountInfoBean data;
}
