/*
 * Extends the base response with data as a list of BLDZWarehouseBean entries.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZWarehouseBean;

import java.util.List;

/**
 * 获取库存数据
 */
public class BLDZWarehouseResponse extends BLDZBaseResponse{

    public List<BLDZWarehouseBean> data;
}
