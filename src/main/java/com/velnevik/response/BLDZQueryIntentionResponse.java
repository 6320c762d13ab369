/*
 * Base response whose data field carries one intention bean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZIntentionBean;

/**
 * 采购意图供应意图详情查询
 *
 */
public class BLDZQueryIntentionResponse extends BLDZBaseResponse {
	public BLDZIntentionBean data;
}
