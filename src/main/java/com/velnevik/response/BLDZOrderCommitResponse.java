/*
 * Base response whose data field carries one order commit bean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZOrderCommitBean;

public class BLDZOrderCommitResponse extends BLDZBaseResponse {
	public BLDZOrderCommitBean data;
}
