/*
 * Holds a list of StandInfoEntity.DataBean records in data, so its rows share that class's field
 * layout.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

/*
 * 库存列表
 */
public class StorageListEntity extends CommEntity {

    public List<StandInfoEntity.DataBean> data;


}
