/*
 * Extends the base response with data as one BLDZSelectSupplierBean object.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZSelectSupplierBean;

/**
 * 选择供应商
 */
public class BLDZSelectSupplierResponse extends BLDZBaseResponse{

    public BLDZSelectSupplierBean data;
}
