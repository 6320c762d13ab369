/*
 * Base response whose data field carries one commodity bean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZCommodityBean;

/**
 * 获取拼团详情实体类.
 */
public class BLDZQueryCommodityResponse extends BLDZBaseResponse {
	public BLDZCommodityBean data;
}
