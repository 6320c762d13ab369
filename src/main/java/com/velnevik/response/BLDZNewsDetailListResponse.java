/*
 * Base response whose data field is a single news detail bean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZNewsDetailBean;

public class BLDZNewsDetailListResponse extends BLDZBaseResponse {

	public BLDZNewsDetailBean data;
}
