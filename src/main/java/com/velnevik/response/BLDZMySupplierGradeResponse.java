/*
 * Base response whose data field is an ArrayList of supplier grade beans.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZMySupplierGradeBean;

import java.util.ArrayList;

public class BLDZMySupplierGradeResponse extends BLDZBaseResponse {
	public ArrayList<BLDZMySupplierGradeBean> data;
}
