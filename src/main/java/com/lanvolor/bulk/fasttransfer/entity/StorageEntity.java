/*
 * Holds a list of StorageBeanItem rows in data, each carrying seven public text fields and no
 * accessors.
 */
package com.lanvolor.bulk.fasttransfer.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

/**
 * 现货库存实体
 */
public class StorageEntity extends CommEntity {

    public List<StorageBeanItem> data;

    /**
     * Every field starts null, and none is checked or parsed.
     */
    public static class StorageBeanItem {

        public String standardId;
        public String categoryName;
        public String deliveryPlace;
        public String brand;
        public String productPlace;
        public String qualityCriterion;
        public String depositPrice;
    }
}
