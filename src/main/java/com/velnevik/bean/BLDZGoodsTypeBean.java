/*
 * Holds four lists of plain strings for the type levels and the delivery places; each list is null
 * until assigned.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BLDZGoodsTypeBean implements Serializable  {
	public ArrayList<String> bigTypeList;
	public ArrayList<String> midTypeList;
	public ArrayList<String> threeTypeList;
	public ArrayList<String> deliveryList;

}
