/*
 * Base response whose data field is an ArrayList of supplier beans.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZMySupplierBean;

import java.util.ArrayList;

public class BLDZMySupplierResponse extends BLDZBaseResponse {
	public ArrayList<BLDZMySupplierBean> data;
}
