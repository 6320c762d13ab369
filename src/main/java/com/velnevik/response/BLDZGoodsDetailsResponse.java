/*
 * Carries a base response whose data field holds a list of BLDZGoosDetailItem entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZGoosDetailItem;

import java.util.List;

public class BLDZGoodsDetailsResponse extends BLDZBaseResponse {
	public List<BLDZGoosDetailItem> data;
}
