/*
 * Base response whose data field carries one order confirm update bean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZOrderConfirmUpdateBean;

public class BLDZOrderConfirmUpdateResponse extends BLDZBaseResponse{
	public BLDZOrderConfirmUpdateBean data;
}
