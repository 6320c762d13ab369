/*
 * Base response whose data field is a list of BLDZRecommentEnterItem entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZRecommentEnterItem;

import java.util.List;

public class BLDZRecommendMemberResponse extends BLDZBaseResponse {
	public List<BLDZRecommentEnterItem> data;
}
