/*
 * Holds two lists from one response: region nodes with code and name, and bank entries with class
 * code, code and short name.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BLDZAccountBankAndProvinceBean implements Serializable{
	public ArrayList<PubNode> pubNodes;
	public ArrayList<PubSbank> pubSbanks;
	public class PubNode implements Serializable {
		public String nodeNodecode;
		public String nodeNodename;
	}
	public class PubSbank implements Serializable {
		public String bankclsCode;
		public String bankCode;
		public String bankShortName;
	}
}
