/*
 * Adds agreement id, content, type and file URL strings to whatever CommEntity supplies.
 */
package com.velnevik.bean;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;

public class BLDZAgreementBean extends CommEntity implements Serializable{
	public String agreementId;
	public String agreementContent;
	public String agreementType;
	public String fileUrl;
}
