/*
 * Extends the base response with data as an ArrayList of BLDZSupplierBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZSupplierBean;

import java.util.ArrayList;

/**
 * 供应商列表管理
 */
public class BLDZSupplierResponse extends BLDZBaseResponse{

    public ArrayList<BLDZSupplierBean> data;
}
