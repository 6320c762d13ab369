/*
 * Carries a base response whose data field holds a QuickRegisterEntity from the workbench entity
 * package.
 */
package com.velnevik.response;

import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;

public class BLDZGetEnterpriseInfoResponse extends BLDZBaseResponse {
	public QuickRegisterEntity data;
}
