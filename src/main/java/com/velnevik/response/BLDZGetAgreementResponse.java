/*
 * Carries a base response whose data field holds one BLDZAgreementBean.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZAgreementBean;

public class BLDZGetAgreementResponse extends BLDZBaseResponse{
	public BLDZAgreementBean data;
}
