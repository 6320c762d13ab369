/*
 * Base response whose data field carries one order-to-contract bean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZOrderToContractBean;

public class BLDZOrderToContractResponse extends BLDZBaseResponse {
	public BLDZOrderToContractBean data;
}
