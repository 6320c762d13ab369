/*
 * Carries a base response whose data field is a single plain string.
 */
package com.velnevik.response;

public class BLDZGetEmailAuthcodeResponse extends BLDZBaseResponse {
	public String data;
}
