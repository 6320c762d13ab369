/*
 * Holds a single filter value, the large resource type, for stock queries.
 */
package com.velnevik.bean;

public class BLDZInformationSpotpriceStockCriteria {
	public String resourceTypeBig;
}
