/*
 * Carries a base response whose data field holds a list of BLDZSeletionGoodsItem entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZSeletionGoodsItem;

import java.util.List;

public class BLDZGetIntentionGoodsResponse extends BLDZBaseResponse {
	public List<BLDZSeletionGoodsItem> data;
}
