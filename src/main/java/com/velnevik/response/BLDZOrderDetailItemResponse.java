/*
 * Base response whose data field carries one order detail item.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZOrderDetailItem;

public class BLDZOrderDetailItemResponse extends BLDZBaseResponse {
	public BLDZOrderDetailItem data;
}
