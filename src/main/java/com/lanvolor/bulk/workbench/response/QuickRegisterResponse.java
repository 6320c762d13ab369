/*
 * Response type that adds a public data field holding a QuickRegisterEntity on top of
 * BLDZBaseResponse.
 */
package com.lanvolor.bulk.workbench.response;

import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.velnevik.response.BLDZBaseResponse;

public class QuickRegisterResponse extends BLDZBaseResponse {

	public QuickRegisterEntity data;

}
