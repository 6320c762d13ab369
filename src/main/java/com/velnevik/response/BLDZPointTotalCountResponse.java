/*
 * Base response whose data field is a primitive float, so it reads 0.0 when never set.
 */
package com.velnevik.response;

/**
 * 交易值数量.
 */
public class BLDZPointTotalCountResponse extends BLDZBaseResponse{
	public float data;
}
