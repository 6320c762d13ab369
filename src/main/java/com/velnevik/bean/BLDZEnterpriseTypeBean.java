/*
 * Describes one company type tag for a market and language, with isPersonal kept as a string.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZEnterpriseTypeBean implements Serializable {
	public String marketId;
	public String memberId;
	public String langVer;
	public String tagId;
	public String tagType;
	public String keyWord;
	public String isPersonal;
	public String typeName;
	public String remark;
}
