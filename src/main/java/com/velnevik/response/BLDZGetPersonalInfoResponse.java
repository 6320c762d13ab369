/*
 * Carries a base response holding a QuickRegisterEntity, the same payload type as the enterprise
 * info response.
 */
package com.velnevik.response;

import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;

public class BLDZGetPersonalInfoResponse extends BLDZBaseResponse {
	public QuickRegisterEntity data;
}
