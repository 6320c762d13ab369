/*
 * Base response whose data field carries one publish PinTuan bean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZPublishPinTuanBean;

/**
 * 发布拼团返回实体类.
 */
public class BLDZPublishPinTuanResponse extends BLDZBaseResponse {
	public BLDZPublishPinTuanBean data;
}
