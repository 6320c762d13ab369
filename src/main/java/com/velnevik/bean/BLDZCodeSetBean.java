/*
 * Holds one code-set entry, with its type id, code, name and role, for a market and language.
 */
package com.velnevik.bean;

import java.io.Serializable;

public class BLDZCodeSetBean implements Serializable {
	public String langVer;
	public String marketId;
	public String typeId;
	public String typeCode;
	public String typeName;
	public String typeRole;
	/** SF0有效*/
	public String aliveFlag;
}
