package com.velnevik.response;

import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;

public class BLDZRegisterResponse extends BLDZBaseResponse{
	/**
	 * The payload type comes from the workbench entity package, not com.velnevik.bean.
	 */
	public QuickRegisterEntity data;
}
