/*
 * Extends the base response with data as a list of BLDZSupplierBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZSupplierBean;

import java.util.List;

/**
 * 获取可被选择的供应商
 */
public class BLDZSearchSupplierListResponse extends BLDZBaseResponse{


    public List<BLDZSupplierBean> data;
}
