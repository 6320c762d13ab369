/*
 * Returns an empty string as the information detail URL.
 */
package com.velnevik.icolleague2.cmp.message.util;

public class BLDZInformationApi {

	public static String getInformationDetailUrl(){
		return "";
	}
}
