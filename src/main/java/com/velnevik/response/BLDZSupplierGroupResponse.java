/*
 * Extends the base response with data as an ArrayList of BLDZSupplierGroupBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZSupplierGroupBean;

import java.util.ArrayList;

/**
 * 供应商分组
 */
public class BLDZSupplierGroupResponse extends BLDZBaseResponse{

    public ArrayList<BLDZSupplierGroupBean> data;
}
