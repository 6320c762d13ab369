/*
 * Base response whose data field carries one order confirm bean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZOrderConfirmBean;

public class BLDZOrderConfirmResponse extends BLDZBaseResponse{
	public BLDZOrderConfirmBean data;
}
